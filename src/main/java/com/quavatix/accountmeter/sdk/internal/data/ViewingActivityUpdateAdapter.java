/*
 * Marks one sync_activity row as saved to a DGP (or not), by its id.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ViewingActivityUpdateAdapter extends EntityDeletionOrUpdateAdapter<ConfigEntity> {
    public ViewingActivityUpdateAdapter(Object dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ConfigEntity entity) {
        statement.bindLong(1, entity.savedToDgp ? 1L : 0L);
        statement.bindLong(2, entity.sequence);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `sync_activity` SET `saved_to_dgp` = ? WHERE `id` = ?";
    }
}
