/*
 * DAO over app_settings: the database and the insert adapter that SettingSaver writes through.
 * SettingQuery runs the read.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.RoomDatabase;

public final class SettingDao {
    public final RoomDatabase db;
    public final SettingInsertionAdapter insertAdapter;

    public SettingDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new SettingInsertionAdapter(db);
    }
}
