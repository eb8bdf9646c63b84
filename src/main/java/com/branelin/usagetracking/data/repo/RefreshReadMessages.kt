/*
 * Purges read markers older than the retention window, then loads every remaining marker for one
 * account, newest first, and hands the list to the callback on the Default dispatcher. Both steps
 * make blocking Room calls directly, so the caller must already be on a background thread and
 * outside a suspending transaction. The delete commits before the query starts, so purged rows are
 * already gone when the list is built.
 */
package com.branelin.usagetracking.data.repo

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.branelin.usagetracking.data.MessageSyncCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshReadMessages(
    private val holder: UsageRepository,
    private val account: String,
    private val callback: MessageSyncCallback
) {

    suspend operator fun invoke() {

        // Drop read markers that fall outside the retention window
        val deleteDao = holder.database.messageDao()
        // The cutoff is now minus 100 days, that is now − 8,640,000,000 ms, and it is bound as the
        // statement's only parameter.
        val threshold = System.currentTimeMillis() - UsageRepository.RETENTION_MILLIS
        val deleteDb = deleteDao.db
        deleteDb.assertNotSuspendingTransaction()
        val deleteStatement = deleteDao.deleteOlderStatement
        val statement = deleteStatement.acquire()
        statement.bindLong(1, threshold)
        deleteDb.beginTransaction()
        try {
            statement.executeUpdateDelete()
            deleteDb.setTransactionSuccessful()
        } finally {
            deleteDb.endTransaction()
            // The acquired statement goes back to the shared statement object even when the delete
            // throws, so later refreshes can acquire it again.
            deleteStatement.release(statement)
        }

        val readDao = holder.database.messageDao()
        // Rows are ordered by m_time descending, so index 0 of the resulting list is the most
        // recent marker.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages_read WHERE account = ? ORDER BY m_time DESC",
            1
        )
        query.bindString(1, account)
        val readDb = readDao.db
        readDb.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(readDb, query, false, null)
        val data = try {
            val accountIndex = getColumnIndexOrThrow(cursor, "account")
            val idIndex = getColumnIndexOrThrow(cursor, "m_id")
            val timeIndex = getColumnIndexOrThrow(cursor, "m_time")
            val readIndex = getColumnIndexOrThrow(cursor, "m_read")
            val list = ArrayList<ReadMessage>(cursor.count)
            while (cursor.moveToNext()) {
                val rowAccount = if (cursor.isNull(accountIndex)) null else cursor.getString(accountIndex)
                val rowId = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                val time = cursor.getLong(timeIndex)
                val read = cursor.getInt(readIndex) != 0
                // The !! assertions throw if a row holds a null account or message id.
                list.add(ReadMessage(time = time, account = rowAccount!!, mId = rowId!!, read = read))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }

        withContext(Dispatchers.Default){
            InvokeListCallback(callback, data)()
        }

    }

}
