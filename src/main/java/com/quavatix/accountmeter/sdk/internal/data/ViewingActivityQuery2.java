/*
 * Runs a prepared viewing-activity query against the DAO's database and turns each result row into
 * a ViewingActivityRecord, returning them all as a list. It is a Callable, so the caller can hand
 * it to whatever runs the query. The cursor is closed and the pooled query released when call()
 * finishes, whether it returns or throws.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;



import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class ViewingActivityQuery2 implements Callable {
    public final ViewingActivityDao2 dao;
    public final RoomSQLiteQuery statement;

    public ViewingActivityQuery2(ViewingActivityDao2 viewingActivityDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = viewingActivityDao2;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Columns are read by fixed index, so the SELECT behind statement must return exactly this
        // order, from id at 0 through the primary key at 17. The false argument leaves the cursor
        // uncopied, and no cancellation signal is passed.
        Cursor query = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // The list is sized to the row count, so a query with no rows returns an empty list
            // rather than null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String id = query.getString(0);
                String serviceId = query.isNull(1) ? null : query.getString(1);
                String profile = query.isNull(2) ? null : query.getString(2);
                // Column 3 is read as a nullable long and passed through DateConverter.e. A null result
                // throws IllegalStateException, so one such row fails the whole call and drops the
                // rows already read.
                Date dateWatched = DateConverter.toDate(query.isNull(3) ? null : Long.valueOf(query.getLong(3)));
                if (dateWatched == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                // Device is read without a null check, unlike the optional text columns around it.
                String device = query.getString(4);
                Date receivedDate = DateConverter.toDate(query.isNull(5) ? null : Long.valueOf(query.getLong(5)));
                String title = query.isNull(6) ? null : query.getString(6);
                String mediaId = query.isNull(7) ? null : query.getString(7);
                Integer watchTimeSecs = query.isNull(8) ? null : Integer.valueOf(query.getInt(8));
                Integer runtimeSecs = query.isNull(9) ? null : Integer.valueOf(query.getInt(9));
                String parentMediaId = query.isNull(10) ? null : query.getString(10);
                String episodeTitle = query.isNull(11) ? null : query.getString(11);
                String episodeNumber = query.isNull(12) ? null : query.getString(12);
                String series = query.isNull(13) ? null : query.getString(13);
                String channel = query.isNull(14) ? null : query.getString(14);
                // Flags are stored as integers, and any non-zero value counts as true, so a stored
                // 2 also reads as true.
                boolean isAd = query.getInt(15) != 0;
                boolean isPreview = query.getInt(16) != 0;
                ViewingActivityRecord viewingActivityRecord = new ViewingActivityRecord(id, serviceId, profile, dateWatched, device, receivedDate, title, mediaId, watchTimeSecs, runtimeSecs, parentMediaId, episodeTitle, episodeNumber, series, channel, isAd, isPreview);
                // The primary key is not a constructor argument, so it is set on the record after
                // it is built.
                viewingActivityRecord.primaryKey = query.getLong(17);
                arrayList.add(viewingActivityRecord);
            }
            return arrayList;
        } finally {
            query.close();
            // Releasing returns the query to Room's shared pool, so the statement must not be
            // bound or run again and call() is single-use.
            this.statement.release();
        }
    }
}
