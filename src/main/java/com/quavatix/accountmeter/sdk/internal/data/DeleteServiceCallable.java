/*
 * Deletes one service row, in a transaction.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class DeleteServiceCallable implements Callable<Unit> {
    public final ServiceDao2 dao;
    public final Service2 service;

    public DeleteServiceCallable(ServiceDao2 dao, Service2 service) {
        this.dao = dao;
        this.service = service;
    }

    @Override
    public final Unit call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.deleteAdapter.handle(this.service);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
