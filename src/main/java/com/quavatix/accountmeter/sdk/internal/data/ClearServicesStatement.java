/*
 * Shared DELETE of every diagnostic_log row.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearServicesStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM diagnostic_log";
    }
    public ClearServicesStatement(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
