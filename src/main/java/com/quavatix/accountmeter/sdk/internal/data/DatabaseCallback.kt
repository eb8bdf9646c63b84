/*
 * Room lifecycle callback that refills static data when the database is first created or rebuilt
 * by a destructive migration. In either case it launches StaticDataInserter in the given scope,
 * but only when the shared instance is already set. The launch does not block the callback.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DatabaseCallback(
    private val scope: CoroutineScope
) : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)

        if (AccountMeterDatabase.instance != null) {
            scope.launch {
                StaticDataInserter().run()
            }
        }
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)

        if (AccountMeterDatabase.instance != null) {
            scope.launch {
                StaticDataInserter().run()
            }
        }
    }
}
