/*
 * Moves the schema from version 35 to 36 by rebuilding viewing_activity. It creates a copy with
 * the new definition, copies every row across, drops the old table, renames the copy and recreates
 * the indexes. It then checks foreign keys and finally hands the database to the DropArtificialRecordSpec spec.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RebuildViewingActivityMigration extends Migration {
    public final DropArtificialRecordSpec migrationSpec;

    public RebuildViewingActivityMigration() {
        // The versions are fixed here, while the other migrations take theirs from the caller.
        super(35, 36);
        this.migrationSpec = new DropArtificialRecordSpec();
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase db) {
        // The id column keeps AUTOINCREMENT and is copied explicitly, so existing row ids survive
        // the rebuild; service_id cascades on delete of its service row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_viewing_activity` (`service_id` TEXT NOT NULL, `service_version` TEXT, `profile` TEXT, `date_created` INTEGER NOT NULL, `title` TEXT NOT NULL, `date_watched` INTEGER, `media_id` TEXT, `parent_media_id` TEXT, `watch_time_secs` INTEGER, `run_time_secs` INTEGER, `episode_title` TEXT, `episode_number` TEXT, `series` TEXT, `channel` TEXT, `device` TEXT, `isAd` INTEGER NOT NULL DEFAULT 0, `saved_to_dgp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`service_id`) REFERENCES `service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The old table must already have every listed column, including parent_media_id, channel
        // and isAd from earlier migrations, or the SELECT fails.
        db.execSQL("INSERT INTO `_new_viewing_activity` (`service_id`,`service_version`,`profile`,`date_created`,`title`,`date_watched`,`media_id`,`parent_media_id`,`watch_time_secs`,`run_time_secs`,`episode_title`,`episode_number`,`series`,`channel`,`device`,`isAd`,`saved_to_dgp`,`id`) SELECT `service_id`,`service_version`,`profile`,`date_created`,`title`,`date_watched`,`media_id`,`parent_media_id`,`watch_time_secs`,`run_time_secs`,`episode_title`,`episode_number`,`series`,`channel`,`device`,`isAd`,`saved_to_dgp`,`id` FROM `viewing_activity`");
        // Dropping the old table frees the name for the rename and removes its indexes, which is
        // why both indexes are recreated afterwards.
        db.execSQL("DROP TABLE `viewing_activity`");
        db.execSQL("ALTER TABLE `_new_viewing_activity` RENAME TO `viewing_activity`");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewing_activity_service_id` ON `viewing_activity` (`service_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewing_activity_date_created` ON `viewing_activity` (`date_created`)");
        // A copied service_id with no matching service row makes this check throw and fail the
        // migration.
        DBUtil.foreignKeyCheck(db, "viewing_activity");
        DropArtificialRecordSpec migrationSpec = this.migrationSpec;
        // The spec callback runs last, once the table has its final shape and keys have been
        // checked.
        migrationSpec.onPostMigrate(db);
    }
}
