/*
 * Room migration 2 -> 3: adds the app_settings key/value table.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationFrom2To3 extends Migration {
    static final String CREATE_APP_SETTINGS = "CREATE TABLE IF NOT EXISTS `app_settings` (`key` TEXT, `value` TEXT, PRIMARY KEY(`key`))";

    public MigrationFrom2To3(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_APP_SETTINGS);
    }
}
