/*
 * Runs a Room query and maps each cursor row, by column position, into a ConfigEntity holding
 * dates, sync enums, a flag and a sequence number. Null timestamps and unknown enum names abort
 * the whole call with an exception instead of skipping the row. The cursor is closed and the query
 * released whatever the outcome, so each instance can run once only.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ViewingActivityQuery implements Callable<List<ConfigEntity>> {
    public final ViewingActivityDao dao;
    public final RoomSQLiteQuery query;

    public ViewingActivityQuery(ViewingActivityDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<ConfigEntity> call() {
        AccountMeterDatabase accountMeterDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Columns are read by fixed position, 0 to 9, below, so the query's SELECT must list them
        // in exactly that order; reordering it would silently misassign fields.
        Cursor query = DBUtil.query(accountMeterDatabase, roomSQLiteQuery, false, null);
        try {
            // Presized to the row count; an empty result gives an empty list, never null.
            ArrayList<ConfigEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.getString(0);
                // Only columns 1, 2, 3 and 7 are null-checked; columns 0, 4, 5 and 6 are read
                // directly.
                String string2 = query.isNull(1) ? null : query.getString(1);
                Long l = null;
                Long valueOf = query.isNull(2) ? null : Long.valueOf(query.getLong(2));
                // Both timestamp columns pass through the DateConverter.e converter; if it returns null for
                // either one, the whole query fails with IllegalStateException rather than
                // yielding an entity with a missing date.
                Date date = DateConverter.toDate(valueOf);
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                if (!query.isNull(3)) {
                    l = Long.valueOf(query.getLong(3));
                }
                Date date2 = DateConverter.toDate(l);
                if (date2 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                String string3 = query.getString(4);
                SyncReason syncReason;
                // Stored names must match exactly, including case; any other string throws
                // IllegalArgumentException and discards every row read so far, and a NULL column
                // would make the switch throw NullPointerException.
                switch (string3) {
                    case "Manual":
                        syncReason = SyncReason.Manual;
                        break;
                    case "Initial":
                        syncReason = SyncReason.Initial;
                        break;
                    case "Periodic":
                        syncReason = SyncReason.Periodic;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string3));
                }
                String string4 = query.getString(5);
                SyncStatus syncStatus;
                // The same exact-match rule applies to the four status names.
                switch (string4) {
                    case "InternalError":
                        syncStatus = SyncStatus.InternalError;
                        break;
                    case "Success":
                        syncStatus = SyncStatus.Success;
                        break;
                    case "ConnectivityIssue":
                        syncStatus = SyncStatus.ConnectivityIssue;
                        break;
                    case "NeedsReconnection":
                        syncStatus = SyncStatus.NeedsReconnection;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string4));
                }
                String string5 = query.getString(6);
                SyncType syncType;
                // Only Normal and Deep are accepted here.
                switch (string5) {
                    case "Normal":
                        syncType = SyncType.Normal;
                        break;
                    case "Deep":
                        syncType = SyncType.Deep;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string5));
                }
                String string6 = query.isNull(7) ? null : query.getString(7);
                // Column 8 is stored as an integer, and any non-zero value, for example 2, maps to
                // true.
                boolean flag = query.getInt(8) != 0;
                ConfigEntity configEntity = new ConfigEntity(string, string2, date, date2, syncReason, syncStatus, syncType, string6, flag);
                // The sequence is not a constructor argument, so it is assigned afterwards from
                // column 9.
                configEntity.sequence = query.getLong(9);
                arrayList.add(configEntity);
            }
            return arrayList;
        } finally {
            // This runs even when a row fails to convert; after release the query must not be
            // executed again.
            query.close();
            roomSQLiteQuery.release();
        }
    }
}
