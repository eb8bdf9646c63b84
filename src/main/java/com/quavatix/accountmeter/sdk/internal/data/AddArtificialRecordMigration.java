/*
 * Room migration between the versions passed in, adding a non-null artificial_record integer
 * column to viewing_activity in which existing rows get 0.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddArtificialRecordMigration extends Migration {
    public AddArtificialRecordMigration(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `viewing_activity` ADD COLUMN `artificial_record` INTEGER NOT NULL DEFAULT 0");
    }
}
