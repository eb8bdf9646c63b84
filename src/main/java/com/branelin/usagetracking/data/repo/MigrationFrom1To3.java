/*
 * Room migration 1 -> 3 in one step: both changes of 1 -> 2 and 2 -> 3.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationFrom1To3 extends Migration {
    public MigrationFrom1To3(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `messages_read` ADD COLUMN `m_read` INTEGER NOT NULL DEFAULT 0");
        db.execSQL(MigrationFrom2To3.CREATE_APP_SETTINGS);
    }
}
