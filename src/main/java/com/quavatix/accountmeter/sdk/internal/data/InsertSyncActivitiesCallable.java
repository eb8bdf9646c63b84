/*
 * Inserts sync_activity rows in a transaction and returns their new ids.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertSyncActivitiesCallable implements Callable<List<Long>> {
    public final ViewingActivityDao dao;
    public final List<ConfigEntity> records;

    public InsertSyncActivitiesCallable(ViewingActivityDao dao, List<ConfigEntity> records) {
        this.dao = dao;
        this.records = records;
    }

    @Override
    public final List<Long> call() {
        this.dao.database.beginTransaction();
        try {
            List<Long> ids = this.dao.insertionAdapter.insertAndReturnIdsList(this.records);
            this.dao.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
