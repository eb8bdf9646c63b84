/*
 * Declares the Room database over six entity tables, with DAO accessors and a helper that removes
 * old data. The schema reaches version 36 from 30 through chained automatic migrations, and the
 * last one uses DropArtificialRecordSpec as its spec. DateConverter is registered as the type converter class. The shared
 * instance is held in a volatile companion field that callers null-check before use.
 */
package com.quavatix.accountmeter.sdk.internal.data

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.CoroutinesRoom
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters


import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import java.util.Date
import kotlinx.coroutines.CoroutineScope

@Database(
    version = AccountMeterDatabase.VERSION,
    exportSchema = true,
    entities = [
        ViewingActivityRecord::class,
        Service2::class,
        Token::class,
        ConfigEntity::class,
        DiagnosticLog::class,
        ProfileRecord::class
    ],
    autoMigrations = [
        AutoMigration(from = 30, to = 31),
        AutoMigration(from = 31, to = 32),
        AutoMigration(from = 32, to = 33),
        AutoMigration(from = 33, to = 34),
        AutoMigration(from = 34, to = 35),
        AutoMigration(from = 35, to = 36, spec = DropArtificialRecordSpec::class)
    ]
)
@TypeConverters(DateConverter::class)
internal abstract class AccountMeterDatabase : RoomDatabase() {

    abstract fun getServiceDao(): ProfileDaoHolder
    abstract fun getPreferenceDao(): ViewingActivityDao
    abstract fun getSettingsDao(): ViewingActivityDao2
    abstract fun getLogDao(): LogDao
    
    /**
     * Deletes data older than the specified date
     */
    suspend fun deleteDataOlderThan(date: java.util.Date) {
        AppLogger.logVerbose(null, "Deleting data older than $date")
        // The cutoff date is passed unchanged to the log DAO, which decides which rows are
        // deleted.
        CoroutinesRoom.execute(this, true, DeleteExpiredTokensCallable(getLogDao(), date))
    }

    abstract fun getTokenDao(): ServiceDao

    abstract fun getDiagnosticLogDao(): ServiceDao2

    // the DAO names the sync, bridge and setup code use
    fun viewingActivityDao() = getSettingsDao()
    fun diagnosticLogDao() = getDiagnosticLogDao()
    @get:JvmName("diagnosticLogDaoValue") val diagnosticLogDao get() = getDiagnosticLogDao()
    @get:JvmName("preferenceDaoValue") val preferenceDao get() = getPreferenceDao()
    fun logDao() = getLogDao()
    @get:JvmName("logDaoValue") val logDao get() = getLogDao()
    fun serviceDao() = getServiceDao()

    companion object {
        /**
         * Must equal the highest AutoMigration target (36); raising it needs a matching new
         * AutoMigration entry, or Room has no automatic path to the new schema.
         */
        const val VERSION = 36

        @Volatile
        var instance: AccountMeterDatabase? = null

        /**
         * Opens the database file, keeps it as the shared instance and registers the callback
         * that fills the static data on creation.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): AccountMeterDatabase =
            Room.databaseBuilder(context, AccountMeterDatabase::class.java, "rushsdk_AccountMeterDatabase")
                .addCallback(DatabaseCallback(scope))
                .build()
                .also { instance = it }
    }
}
