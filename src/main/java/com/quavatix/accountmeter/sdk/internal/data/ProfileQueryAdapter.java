/*
 * Deletes one profile row by its id.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProfileQueryAdapter extends EntityDeletionOrUpdateAdapter<ProfileRecord> {
    public ProfileQueryAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ProfileRecord entity) {
        statement.bindLong(1, entity.primaryKey);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `profile` WHERE `id` = ?";
    }
}
