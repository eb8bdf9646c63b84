/*
 * The app's Room database "DataRepo": the read markers of inbox messages and the app settings.
 * Version 3; UsageRepository adds the migrations from 1 and 2.
 */
package com.branelin.usagetracking.data.repo

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(version = 3, entities = [ReadMessage::class, Setting::class])
internal abstract class DataRepo : RoomDatabase() {
    abstract fun messageDao(): ReadMessageDao
    abstract fun settingDao(): SettingDao
}
