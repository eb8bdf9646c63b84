/*
 * Shared UPDATE that stamps the bound expiry time on every unexpired token of one service,
 * whatever its key_name. Earlier expiry dates stay unchanged.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ExpireTokensByServiceStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE token SET date_expired = ? WHERE service_id = ? AND date_expired IS NULL";
    }
    public ExpireTokensByServiceStatement(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
