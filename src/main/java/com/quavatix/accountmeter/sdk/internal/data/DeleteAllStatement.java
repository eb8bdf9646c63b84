/*
 * Shared DELETE of every sync_activity row.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM sync_activity";
    }
    public DeleteAllStatement(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
