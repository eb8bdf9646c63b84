/*
 * Room migration 1 -> 2: read markers get their m_read flag; rows kept from version 1 read as 0.
 * Also holds the version-3 CREATE of messages_read that DataRepoOpenDelegate runs for a new file.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationFrom1To2 extends Migration {
    static final String CREATE_MESSAGES_READ = "CREATE TABLE IF NOT EXISTS `messages_read` (`m_time` INTEGER NOT NULL, `account` TEXT NOT NULL, `m_id` TEXT NOT NULL, `m_read` INTEGER NOT NULL, PRIMARY KEY(`account`, `m_id`))";

    public MigrationFrom1To2(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `messages_read` ADD COLUMN `m_read` INTEGER NOT NULL DEFAULT 0");
    }
}
