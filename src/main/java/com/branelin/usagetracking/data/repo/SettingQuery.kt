/*
 * Reads one value from the app_settings table by key and falls back to the supplied default only
 * when no row matches. It is a blocking Room query, so it must run off the main thread, and
 * UsageRepository.getSetting runs it on the IO dispatcher.
 */
package com.branelin.usagetracking.data.repo

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow

internal class SettingQuery(
    private val holder: UsageRepository,
    private val key: String?,
    private val defaultValue: String?
) {

    suspend operator fun invoke(): String? {

        val dao = holder.database.settingDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM app_settings WHERE `key` = ? LIMIT 1", 1)
        // A null key binds NULL, and `key` = NULL matches no row, so the default is returned.
        if (key == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, key)
        }
        val db = dao.db as DataRepo_Impl
        db.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(db, query, false, null)
        val data = try {
            val keyIndex = getColumnIndexOrThrow(cursor, "key")
            val valueIndex = getColumnIndexOrThrow(cursor, "value")
            val list = ArrayList<Setting>(cursor.count)
            while (cursor.moveToNext()) {
                val rowKey = if (cursor.isNull(keyIndex)) null else cursor.getString(keyIndex)
                val rowValue = if (cursor.isNull(valueIndex)) null else cursor.getString(valueIndex)
                list.add(Setting(rowKey, rowValue))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }

        // A matching row whose value column is null returns null, not the default.
        return if (data.isEmpty())
            defaultValue
        else data[0].value

    }

}
