/*
 * Shared DELETE of every profile row of one service.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProfileDeleteAdapter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM profile WHERE service_id = ?";
    }
    public ProfileDeleteAdapter(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
