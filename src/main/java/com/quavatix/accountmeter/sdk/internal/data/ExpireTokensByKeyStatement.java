/*
 * Shared UPDATE that stamps the bound expiry time on every unexpired token of one service with the
 * given key_name. Tokens already expired keep their original date.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ExpireTokensByKeyStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE token SET date_expired = ? WHERE service_id = ? AND key_name = ? AND date_expired IS NULL";
    }
    public ExpireTokensByKeyStatement(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
