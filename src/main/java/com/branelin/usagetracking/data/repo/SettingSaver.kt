/*
 * Writes a single key/value pair through the settings insertion adapter inside one transaction.
 * The call blocks, so UsageRepository.saveSetting runs it on the IO dispatcher.
 */
package com.branelin.usagetracking.data.repo

internal class SettingSaver(
    private val holder: UsageRepository,
    private val key: String?,
    private val value: String?
) {

    suspend operator fun invoke() {

        val dao = holder.database.settingDao()
        val settings = arrayOf(Setting(key, value))
        val db = dao.db as DataRepo_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (dao.insertAdapter as SettingInsertionAdapter).insert(settings)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

    }

}
