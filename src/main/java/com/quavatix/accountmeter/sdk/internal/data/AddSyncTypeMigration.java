/*
 * Room migration that adds two non-null columns to two tables. Existing service rows get 0 for the
 * new integer column, and existing sync_activity rows get 'Normal', the exact name that the
 * SyncType parser maps to SyncType.Normal.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddSyncTypeMigration extends Migration {
    public AddSyncTypeMigration(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `service` ADD COLUMN `virtual_time_of_last_successful_deep_sync` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `sync_activity` ADD COLUMN `sync_type` TEXT NOT NULL DEFAULT 'Normal'");
    }
}
