/*
 * Room migration between the versions passed in, adding a nullable parent_media_id text column to
 * viewing_activity, with NULL for existing rows.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddParentMediaIdMigration extends Migration {
    public AddParentMediaIdMigration(int i, int i2) {
        super(i, i2);
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `viewing_activity` ADD COLUMN `parent_media_id` TEXT DEFAULT NULL");
    }
}
