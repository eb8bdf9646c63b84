/*
 * Deletes a service row by id. Room compiles createQuery, and bind puts the Service2's serviceId
 * into the single placeholder, so only that field affects which row is deleted.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ServiceDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Service2 entity = (Service2) obj;
        // serviceId goes straight to bindString, so it must be non-null.
        statement.bindString(1, entity.getId());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `service` WHERE `id` = ?";
    }

    public ServiceDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
