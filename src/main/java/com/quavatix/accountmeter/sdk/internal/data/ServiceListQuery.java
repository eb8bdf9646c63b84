/*
 * Reads every row of a prepared service query into Service2 objects and returns the list. The
 * status text is turned back into a ConnectionState by ServiceDao2.connectionStateFromString. The
 * cursor is closed and the pooled query released whether mapping succeeds or throws.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.quavatix.accountmeter.sdk.external.ConnectionState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ServiceListQuery implements Callable<List<Service2>> {
    public final RoomSQLiteQuery statement;
    public final ServiceDao2 serviceDao;

    public ServiceListQuery(ServiceDao2 serviceDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.serviceDao = serviceDao2;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<Service2> call() {
        AccountMeterDatabase_Impl accountMeterDatabase_Impl = this.serviceDao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        Cursor cursorQuery = DBUtil.query(accountMeterDatabase_Impl, roomSQLiteQuery, false, null);
        try {
            ArrayList<Service2> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Columns are read by index: id, then status, then the first-sync flag, then three
                // long sync times in the order the Service2 constructor expects.
                String serviceId = cursorQuery.getString(0);
                ConnectionState status = ServiceDao2.connectionStateFromString(cursorQuery.getString(1));
                // Any non-zero value means true.
                boolean performedFirstSync = cursorQuery.getInt(2) != 0;
                long lastSyncAttempt = cursorQuery.getLong(3);
                long lastSuccessfulSync = cursorQuery.getLong(4);
                long lastSuccessfulDeepSync = cursorQuery.getLong(5);
                arrayList.add(new Service2(serviceId, status, performedFirstSync, lastSyncAttempt, lastSuccessfulSync, lastSuccessfulDeepSync));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            // roomSQLiteQuery is a local alias of the statement field, so this releases that same
            // pooled query.
            roomSQLiteQuery.release();
        }
    }
}
