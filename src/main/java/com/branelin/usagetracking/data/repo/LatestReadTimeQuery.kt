/*
 * Finds the newest read marker for an account and passes its m_time to the callback, or 0 when
 * there is none. The query sorts by m_time descending with LIMIT 1, so the list built from the
 * cursor holds at most one row. The callback runs on whatever context called invoke.
 */
package com.branelin.usagetracking.data.repo

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow

internal class LatestReadTimeQuery(
    private val holder: UsageRepository,
    private val account: String?,
    private val callback: (Long) -> Unit
) {

    suspend operator fun invoke() {

        val dao = holder.database.messageDao()
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages_read WHERE account = ? ORDER BY m_time DESC LIMIT 1",
            1
        )
        // Binding null produces the condition account = NULL, which SQL never treats as true, so a
        // null account always yields no row and the callback receives 0.
        if (account == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, account)
        }
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(db, query, false, null)
        val latestsMessages = try {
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
                list.add(ReadMessage(time = time, account = rowAccount!!, mId = rowId!!, read = read))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }

        // For example, markers at 1000 and 5000 for the account give 5000, and no markers give 0L.
        if (latestsMessages.isEmpty())
            callback(0L)
        else
            callback(latestsMessages[0].time)

    }

}
