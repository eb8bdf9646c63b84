/*
 * Marks one diagnostic_log row as saved to a DGP (or not), by its id.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ServiceUpdateAdapterImpl extends EntityDeletionOrUpdateAdapter<DiagnosticLog> {
    public ServiceUpdateAdapterImpl(ServiceDao dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, DiagnosticLog entity) {
        statement.bindLong(1, entity.getSavedToDgp() ? 1L : 0L);
        statement.bindLong(2, entity.getPrimaryKey());
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `diagnostic_log` SET `saved_to_dgp` = ? WHERE `id` = ?";
    }
}
