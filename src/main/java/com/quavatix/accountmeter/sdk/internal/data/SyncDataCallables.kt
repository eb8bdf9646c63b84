/*
 * The Callables the sync engine, the JS bridge and the setup screens hand to CoroutinesRoom, in
 * the style of the generated ones: a service's profiles (delete, insert, query), one token, the
 * service row update, expiry of a service's tokens and viewing-activity inserts; plus the
 * viewing-activity reads and deletes the first sync uses.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import com.quavatix.accountmeter.sdk.external.ServiceData
import java.util.Date
import java.util.concurrent.Callable

internal typealias Service = Service2

internal class DeleteServiceProfilesCallable(private val dao: ProfileDaoHolder, private val serviceId: String) : Callable<Unit> {
    override fun call() {
        val statement = dao.__preparedStmtOfDeleteProfileBy.acquire()
        statement.bindString(1, serviceId)
        dao.__db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
            dao.__preparedStmtOfDeleteProfileBy.release(statement)
        }
    }
}

internal class InsertProfilesCallable(private val dao: ProfileDaoHolder, private val records: List<ProfileRecord>) : Callable<Unit> {
    override fun call() {
        dao.__db.beginTransaction()
        try {
            dao.__insertAdapterOfProfileRecord.insert(records)
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }
}

internal class ProfileQueryCallable(private val dao: ProfileDaoHolder, private val statement: RoomSQLiteQuery) : Callable<List<ProfileRecord>> {
    override fun call(): List<ProfileRecord> {
        val cursor = query(dao.__db, statement, false, null)
        try {
            val list = ArrayList<ProfileRecord>(cursor.count)
            while (cursor.moveToNext()) {
                val record = ProfileRecord(
                    cursor.getString(cursor.getColumnIndexOrThrow("service_id")),
                    DateConverter.toDate(cursor.getLong(cursor.getColumnIndexOrThrow("date_created")))!!,
                    cursor.getString(cursor.getColumnIndexOrThrow("profile_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("profile_id"))
                )
                record.primaryKey = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                list.add(record)
            }
            return list
        } finally {
            cursor.close()
            statement.release()
        }
    }
}

internal class TokenQueryCallable(private val dao: LogDao, private val statement: RoomSQLiteQuery) : Callable<Token?> {
    override fun call(): Token? {
        val cursor = query(dao.database, statement, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            val expired = cursor.getColumnIndexOrThrow("date_expired")
            return Token(
                cursor.getString(cursor.getColumnIndexOrThrow("service_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("key_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("value")),
                DateConverter.toDate(cursor.getLong(cursor.getColumnIndexOrThrow("date_created")))!!,
                if (cursor.isNull(expired)) null else DateConverter.toDate(cursor.getLong(expired))
            ).also { it.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("id")) }
        } finally {
            cursor.close()
            statement.release()
        }
    }
}

internal class ServiceStatusUpdate(private val dao: ServiceDao2, private val service: Service2) : Callable<Unit> {
    override fun call() {
        dao.database.beginTransaction()
        try {
            dao.updateAdapter.handle(service)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}

/** Expires every live token of the service at the given date. */
internal class UploadRecordQuery(private val dao: LogDao, private val date: Date, private val serviceId: String) : Callable<Unit> {
    override fun call() {
        val statement = dao.expireTokensByServiceStatement.acquire()
        statement.bindLong(1, DateConverter.toTimestamp(date)!!)
        statement.bindString(2, serviceId)
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.expireTokensByServiceStatement.release(statement)
        }
    }
}

internal class ViewingActivityInsertCallable(private val dao: ViewingActivityDao2, private val records: List<ViewingActivityRecord>) : Callable<List<Long>> {
    override fun call(): List<Long> {
        dao.database.beginTransaction()
        try {
            val ids = dao.insertAdapter.insertAndReturnIdsList(records)
            dao.database.setTransactionSuccessful()
            return ids
        } finally {
            dao.database.endTransaction()
        }
    }
}

internal suspend fun ViewingActivityDao2.getAllRecordsWithNullDateWatchedSync(serviceId: String): List<ViewingActivityRecord> =
    viewingActivityRows("SELECT * FROM viewing_activity WHERE service_id = ? AND date_watched IS NULL", serviceId)

internal suspend fun ViewingActivityDao2.deleteViewingActivitySync(records: List<ViewingActivityRecord>) {
    CoroutinesRoom.execute(database, true, Callable {
        records.forEach { database.openHelper.writableDatabase.execSQL("DELETE FROM viewing_activity WHERE id = ?", arrayOf<Any>(it.primaryKey)) }
    })
}

@Suppress("UNCHECKED_CAST")
private suspend fun ViewingActivityDao2.viewingActivityRows(sql: String, serviceId: String): List<ViewingActivityRecord> {
    val query = RoomSQLiteQuery.acquire(sql, 1)
    query.bindString(1, serviceId)
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), ViewingActivityQuery2(this, query)) as List<ViewingActivityRecord>
}


/**
 * The rows of the services query (one ServiceData per service with its profile names joined),
 * read again on each run, as Room's LiveData callables are; the query is kept for the next run.
 */
internal class u_2(private val dao: ServiceDao2, private val statement: RoomSQLiteQuery) : Callable<List<ServiceData>?> {
    override fun call(): List<ServiceData> {
        val cursor = query(dao.database, statement, false, null)
        try {
            val list = ArrayList<ServiceData>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(ServiceData(cursor.getString(0), ServiceDao2.connectionStateFromString(cursor.getString(1)),
                    cursor.getLong(2), cursor.getLong(3), cursor.getString(4)))
            }
            return list
        } finally {
            cursor.close()
        }
    }
}
