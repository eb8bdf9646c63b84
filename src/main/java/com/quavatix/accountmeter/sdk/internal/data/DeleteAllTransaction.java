/*
 * Runs the DAO's shared prepared delete statement inside a single database transaction, as a
 * Callable that returns Kotlin's Unit.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllTransaction implements Callable<Unit> {
    public final ViewingActivityDao dao;

    public DeleteAllTransaction(ViewingActivityDao dao) {
        this.dao = dao;
    }

    @Override // java.util.concurrent.Callable
    public final Unit call() {
        ViewingActivityDao dao = this.dao;
        DeleteAllStatement deleteAllStatement = dao.deleteStatement;
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it goes back to the holder even if the transaction fails.
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        AccountMeterDatabase accountMeterDatabase = dao.database;
        try {
            accountMeterDatabase.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Only a transaction marked successful is committed by endTransaction; if
                // executeUpdateDelete throws, this is skipped and the delete is rolled back.
                accountMeterDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                accountMeterDatabase.endTransaction();
            }
        } finally {
            deleteAllStatement.release(_stmt);
        }
    }
}
