/*
 * Room migration between the versions passed in, adding a nullable channel text column to
 * viewing_activity, so that existing rows read NULL.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddChannelColumnMigration extends Migration {
    public AddChannelColumnMigration(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `viewing_activity` ADD COLUMN `channel` TEXT DEFAULT NULL");
    }
}
