/*
 * Owns the Room database and runs setting reads and writes on the IO dispatcher, because the query
 * classes it creates block and assert that they are not inside a suspending transaction. The
 * companion holds the shared instance (getInstance) and the retention period for read markers.
 */
package com.branelin.usagetracking.data.repo

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class UsageRepository(
    context: Context
) {

    /**
     * The migrations cover 1→2, 2→3 and a direct path from 1 to 3.
     */
    val database = Room.databaseBuilder(
        context.applicationContext,
        DataRepo::class.java,
        "DataRepo"
    ).addMigrations(
        MigrationFrom1To2(1, 2),
        MigrationFrom2To3(2, 3),
        MigrationFrom1To3(1, 3)
    ).build()

    suspend fun getSetting(key: String?, def: String?) = withContext(Dispatchers.IO) {
        SettingQuery(this@UsageRepository, key, def)()
    }

    suspend fun saveSetting(key: String?, value: String?) {
        withContext(Dispatchers.IO) { SettingSaver(this@UsageRepository, key, value)() }
    }

    /**
     * Records account in a flag set, by default "areTermsAgreed" (the SDK's terms stand agreed for
     * it), then tells callback true.
     */
    suspend fun saveAccount(account: String, callback: (Boolean) -> Unit, flag: String = "areTermsAgreed") {
        PreferenceReader.addFlag(this, flag, account)
        callback(true)
    }

    companion object {
        /**
         * The shared repository, made by the first getInstance call.
         */
        lateinit var instance: UsageRepository

        @Synchronized
        fun getInstance(context: Context): UsageRepository {
            if (!::instance.isInitialized) instance = UsageRepository(context)
            return instance
        }
        // Read markers older than this are purged on refresh
        val RETENTION_MILLIS = TimeUnit.DAYS.toMillis(100)
    }

}
