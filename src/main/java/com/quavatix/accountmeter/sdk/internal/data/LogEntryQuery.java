/*
 * Runs a prepared query through the service DAO's database and maps each row into a DiagnosticLog,
 * returning them as a list. Columns are read by fixed index, and the level text is mapped to a
 * LogLevel. The cursor and the pooled query are released in finally on every path.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;



import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class LogEntryQuery implements Callable {
    public final ServiceDao dao;
    public final RoomSQLiteQuery statement;

    public LogEntryQuery(ServiceDao serviceDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = serviceDao;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        AccountMeterDatabase_Impl accountMeterDatabase_Impl = this.dao.database;
        // The column order is fixed: 0 is the date, 1 the level name, 2 to 7 optional text fields,
        // 8 the private-mode flag and 9 the primary key.
        Cursor cursor = DBUtil.query(accountMeterDatabase_Impl, this.statement, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is read as a nullable long and passed through DateConverter.e. A null result
                // throws and abandons every row already read.
                Date date = DateConverter.toDate(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                String logLevelName = cursor.getString(1);
                LogLevel logLevel;
                // Only the exact strings Warning, Error and Verbose are accepted, and case
                // matters, so error in lowercase throws. A NULL level column gives a null string,
                // and switching on null throws NullPointerException.
                switch (logLevelName) {
                    case "Warning":
                        logLevel = LogLevel.Warning;
                        break;
                    case "Error":
                        logLevel = LogLevel.Error;
                        break;
                    case "Verbose":
                        logLevel = LogLevel.Verbose;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(logLevelName));
                }
                String serviceId = cursor.isNull(2) ? null : cursor.getString(2);
                String profileId = cursor.isNull(3) ? null : cursor.getString(3);
                String subject = cursor.isNull(4) ? null : cursor.getString(4);
                String category = cursor.isNull(5) ? null : cursor.getString(5);
                String subcategory = cursor.isNull(6) ? null : cursor.getString(6);
                String detail = cursor.isNull(7) ? null : cursor.getString(7);
                // Any non-zero integer reads as true.
                boolean isPrivateMode = cursor.getInt(8) != 0;
                DiagnosticLog diagnosticLog = new DiagnosticLog(date, logLevel, serviceId, profileId, subject, category, subcategory, detail, isPrivateMode);
                // The primary key is set after construction because the constructor does not take
                // it.
                diagnosticLog.setPrimaryKey(cursor.getLong(9));
                arrayList.add(diagnosticLog);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Releasing hands the query back to Room's pool, so this Callable can run only once.
            this.statement.release();
        }
    }
}
