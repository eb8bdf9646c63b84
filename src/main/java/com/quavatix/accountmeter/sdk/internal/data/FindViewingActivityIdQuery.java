/*
 * Runs the lookup query of ViewingActivityDao2.findViewingActivityId: the id of the first
 * matching viewing_activity row, or null.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.concurrent.Callable;

public final class FindViewingActivityIdQuery implements Callable<Long> {
    public final ViewingActivityDao2 dao;
    public final RoomSQLiteQuery statement;

    public FindViewingActivityIdQuery(ViewingActivityDao2 dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Long call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
            this.statement.release();
        }
    }
}
