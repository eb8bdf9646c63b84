/*
 * Runs the service DAO's shared clear statement inside a database transaction and returns Unit, so
 * the delete can be run as a Callable.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearTableCallable implements Callable {
    public final ServiceDao dao;

    public ClearTableCallable(ServiceDao serviceDao) {
        this.dao = serviceDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedStatement = this.dao.clearServicesStatement;
        // acquire hands out the shared compiled statement, and the outer finally always gives it
        // back with release, even if the transaction throws.
        SupportSQLiteStatement clearServicesStatement = sharedStatement.acquire();
        RoomDatabase database = this.dao.database;
        Unit result;
        try {
            database.beginTransaction();
            try {
                clearServicesStatement.executeUpdateDelete();
                // Marking success before endTransaction is what commits the delete. If
                // executeUpdateDelete throws, this step is skipped and endTransaction rolls back.
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(clearServicesStatement);
        }
        // This is reached only after the update ran and committed, so result is always assigned by
        // here.
        return result;
    }
}
