/*
 * Room migration between the versions passed in, adding a non-null isAd integer column to
 * viewing_activity, set to 0 for existing rows.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddIsAdMigration extends Migration {
    public AddIsAdMigration(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `viewing_activity` ADD COLUMN `isAd` INTEGER NOT NULL DEFAULT 0");
    }
}
