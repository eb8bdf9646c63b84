/*
 * Shared DELETE that removes tokens whose expiry is earlier than the bound time. A NULL
 * date_expired never satisfies the comparison, so unexpired tokens stay.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteExpiredTokensStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM token WHERE date_expired < ?";
    }
    public DeleteExpiredTokensStatement(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
