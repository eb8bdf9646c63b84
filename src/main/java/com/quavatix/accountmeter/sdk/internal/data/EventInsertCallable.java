/*
 * Inserts one diagnostic_log row in a transaction.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class EventInsertCallable implements Callable<Unit> {
    public final ServiceDao dao;
    public final DiagnosticLog event;

    public EventInsertCallable(ServiceDao dao, DiagnosticLog event) {
        this.dao = dao;
        this.event = event;
    }

    @Override
    public final Unit call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.event);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
