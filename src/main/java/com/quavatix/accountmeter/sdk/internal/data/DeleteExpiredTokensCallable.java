/*
 * Deletes the tokens that expired before the given date, in a transaction.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Date;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class DeleteExpiredTokensCallable implements Callable<Unit> {
    public final LogDao dao;
    public final Date date;

    public DeleteExpiredTokensCallable(LogDao dao, Date date) {
        this.dao = dao;
        this.date = date;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement statement = this.dao.deleteExpiredTokensStatement.acquire();
        statement.bindLong(1, DateConverter.toTimestamp(this.date));
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteExpiredTokensStatement.release(statement);
        }
    }
}
