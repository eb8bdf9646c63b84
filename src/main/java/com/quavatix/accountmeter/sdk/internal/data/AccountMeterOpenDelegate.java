/*
 * Defines, creates, opens and checks the Room-managed SQLite schema. The schema has six tables:
 * service is the parent, viewing_activity, token, sync_activity and profile each point to it
 * through a service_id foreign key that cascades deletes, and diagnostic_log stands alone.
 * RoomOpenHelper calls these methods at set points: createAllTables and onCreate for a new file,
 * onPreMigrate and onPostMigrate around migrations, onValidateSchema to compare the file with the
 * expected layout, dropAllTables for a destructive migration, and onOpen on every open. The SQL in
 * createAllTables and the expected TableInfo objects in onValidateSchema describe the same schema,
 * so a change to one must be made in the other.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AccountMeterOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database instance, shared by every callback here. onOpen gives it the live
     * connection, and the other lifecycle methods read its registered callback lists through it.
     */
    public final AccountMeterDatabase_Impl database;

    public AccountMeterOpenDelegate(AccountMeterDatabase_Impl database) {
        // 36 is the schema version handed to Room. RoomOpenHelper compares it with the version
        // stored in the file to choose between create, upgrade and downgrade.
        super(36);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Child rows carry service_id, so deleting a service row also deletes its viewing rows,
        // but only while foreign keys are enabled (see onOpen). Inserts that omit isAd get 0. id
        // is AUTOINCREMENT, so a deleted id is never handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `viewing_activity` (`service_id` TEXT NOT NULL, `service_version` TEXT, `profile` TEXT, `date_created` INTEGER NOT NULL, `title` TEXT NOT NULL, `date_watched` INTEGER, `media_id` TEXT, `parent_media_id` TEXT, `watch_time_secs` INTEGER, `run_time_secs` INTEGER, `episode_title` TEXT, `episode_number` TEXT, `series` TEXT, `channel` TEXT, `device` TEXT, `isAd` INTEGER NOT NULL DEFAULT 0, `saved_to_dgp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`service_id`) REFERENCES `service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing the foreign-key column lets SQLite find the child rows of a deleted service
        // without scanning the whole table. profile, token and sync_activity get the same kind of
        // index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewing_activity_service_id` ON `viewing_activity` (`service_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewing_activity_date_created` ON `viewing_activity` (`date_created`)");
        // service is keyed by a caller-supplied TEXT id rather than a generated integer. Every
        // child table references that id. The deep-sync time defaults to 0 when an insert leaves
        // it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `service` (`id` TEXT NOT NULL, `status` TEXT NOT NULL, `performed_first_sync` INTEGER NOT NULL, `virtual_time_of_last_sync_attempt` INTEGER NOT NULL, `virtual_time_of_last_successful_sync` INTEGER NOT NULL, `virtual_time_of_last_successful_deep_sync` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `token` (`service_id` TEXT NOT NULL, `key_name` TEXT NOT NULL, `value` TEXT NOT NULL, `date_created` INTEGER NOT NULL, `date_expired` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`service_id`) REFERENCES `service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_token_service_id` ON `token` (`service_id`)");
        // The default for sync_type is the quoted literal 'Normal', so inserts without sync_type
        // store Normal. onValidateSchema must expect the default with its quotes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_activity` (`service_id` TEXT NOT NULL, `service_version` TEXT, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `trigger` TEXT NOT NULL, `result` TEXT NOT NULL, `sync_type` TEXT NOT NULL DEFAULT 'Normal', `message` TEXT, `saved_to_dgp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`service_id`) REFERENCES `service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Column order matters here. service_id leads and end_date follows, so the index serves
        // filters on service_id alone or on service_id together with an end_date range or sort,
        // but not end_date alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_activity_service_id_end_date` ON `sync_activity` (`service_id`, `end_date`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_activity_service_id` ON `sync_activity` (`service_id`)");
        // diagnostic_log has no foreign key, so its rows stay when a service is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `diagnostic_log` (`date_created` INTEGER NOT NULL, `level` TEXT NOT NULL, `component` TEXT, `message` TEXT, `value1` TEXT, `value2` TEXT, `value3` TEXT, `value4` TEXT, `saved_to_dgp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_diagnostic_log_date_created` ON `diagnostic_log` (`date_created`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_diagnostic_log_component` ON `diagnostic_log` (`component`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`service_id` TEXT NOT NULL, `date_created` INTEGER NOT NULL, `profile_name` TEXT NOT NULL, `profile_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`service_id`) REFERENCES `service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_profile_service_id` ON `profile` (`service_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_profile_date_created` ON `profile` (`date_created`)");
        // room_master_table holds a single row, id 42, with the identity hash of this schema. Room
        // compares it on open to detect a file built from a different schema. INSERT OR REPLACE
        // keeps that row unique when the statement runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9a476b98a7b9e03414c48180ea4329cd')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets the drops succeed on a file where some tables were never created.
        db.execSQL("DROP TABLE IF EXISTS `viewing_activity`");
        db.execSQL("DROP TABLE IF EXISTS `service`");
        db.execSQL("DROP TABLE IF EXISTS `token`");
        db.execSQL("DROP TABLE IF EXISTS `sync_activity`");
        db.execSQL("DROP TABLE IF EXISTS `diagnostic_log`");
        db.execSQL("DROP TABLE IF EXISTS `profile`");
        // The callbacks are fetched only after every table is gone, so each onDestructiveMigration
        // sees the emptied file. A null list means no callbacks are registered, and the method
        // returns.
        List<RoomDatabase.Callback> table = (List<RoomDatabase.Callback>) AccountMeterDatabase_Impl.getCallbacksForDrop(this.database);
        if (table == null) {
            return;
        }
        table.forEach(callback -> callback.onDestructiveMigration(db));
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // Runs the onCreate callbacks registered on the database, each with the raw connection. A
        // null list means there are none.
        List<RoomDatabase.Callback> table = (List<RoomDatabase.Callback>) AccountMeterDatabase_Impl.getCallbacksForCreate(this.database);
        if (table == null) {
            return;
        }
        table.forEach(callback -> callback.onCreate(db));
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        AccountMeterDatabase_Impl database = this.database;
        // The connection is attached to the database object first, so the invalidation tracker and
        // the open callbacks below work through a database that already holds it.
        AccountMeterDatabase_Impl.setDatabase(database, db);
        db.execSQL("PRAGMA foreign_keys = ON");
        AccountMeterDatabase_Impl.internalInitInvalidationTracker(database, db);
        // Callbacks run last, once the connection is attached, keys are enforced and tracking is
        // ready. A null list ends the method early.
        List<RoomDatabase.Callback> l = (List<RoomDatabase.Callback>) AccountMeterDatabase_Impl.getCallbacksForOpen(database);
        if (l == null) {
            return;
        }
        l.forEach(callback -> callback.onOpen(db));
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run. None of the tables created here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Checks each table in a fixed order: viewing_activity, service, token, sync_activity,
        // diagnostic_log, profile. For each it builds the expected TableInfo, reads the actual one
        // from the file and compares them. The first mismatch returns an invalid result, and the
        // tables after it are not checked. Map and set capacities equal the counts added, for
        // example 18 columns here.
        HashMap<String, TableInfo.Column> viewingColumns = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // means not part of it), default value as SQL text, and a final 1 kept the same on every
        // column.
        viewingColumns.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 0, null, 1));
        viewingColumns.put("service_version", new TableInfo.Column("service_version", "TEXT", false, 0, null, 1));
        viewingColumns.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, 1));
        viewingColumns.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, 1));
        viewingColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        viewingColumns.put("date_watched", new TableInfo.Column("date_watched", "INTEGER", false, 0, null, 1));
        viewingColumns.put("media_id", new TableInfo.Column("media_id", "TEXT", false, 0, null, 1));
        viewingColumns.put("parent_media_id", new TableInfo.Column("parent_media_id", "TEXT", false, 0, null, 1));
        viewingColumns.put("watch_time_secs", new TableInfo.Column("watch_time_secs", "INTEGER", false, 0, null, 1));
        viewingColumns.put("run_time_secs", new TableInfo.Column("run_time_secs", "INTEGER", false, 0, null, 1));
        viewingColumns.put("episode_title", new TableInfo.Column("episode_title", "TEXT", false, 0, null, 1));
        viewingColumns.put("episode_number", new TableInfo.Column("episode_number", "TEXT", false, 0, null, 1));
        viewingColumns.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, 1));
        viewingColumns.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
        viewingColumns.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, 1));
        // The default is the SQL text 0 without quotes, because the CREATE statement says DEFAULT
        // 0. Writing "'0'" here would make the comparison fail.
        viewingColumns.put("isAd", new TableInfo.Column("isAd", "INTEGER", true, 0, "0", 1));
        viewingColumns.put("saved_to_dgp", new TableInfo.Column("saved_to_dgp", "INTEGER", true, 0, null, 1));
        // A primary-key position of 1 marks id as the first and only key column. The AUTOINCREMENT
        // keyword is not part of what is compared.
        viewingColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(1);
        HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(2);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. CASCADE comes before NO ACTION, the reverse of their
        // order in the CREATE text.
        foreignKeys.add(new TableInfo.ForeignKey("service", "CASCADE", "NO ACTION", Arrays.asList("service_id"), Arrays.asList("id")));
        // Index arguments are name, unique flag, columns and sort orders. Each column needs one
        // order, and ASC matches the CREATE INDEX statements, which give no order.
        indices.add(new TableInfo.Index("index_viewing_activity_service_id", false, Arrays.asList("service_id"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_viewing_activity_date_created", false, Arrays.asList("date_created"), Arrays.asList("ASC")));
        TableInfo table = new TableInfo("viewing_activity", viewingColumns, foreignKeys, indices);
        // Reads the live columns, foreign keys and indices of viewing_activity. If the table is
        // missing, the read finds nothing, and the comparison below fails.
        TableInfo info = TableInfo.read(db, "viewing_activity");
        if (!table.equals(info)) {
            // The message names the table and its entity class, then prints the expected and the
            // found layout, so the mismatch can be spotted from the log.
            return new RoomOpenHelper.ValidationResult(false, "viewing_activity(com.quavatix.accountmeter.sdk.internal.data.ViewingActivity).\n Expected:\n" + table + "\n Found:\n" + info);
        }
        // service has no foreign keys and no indices besides its TEXT primary key. Empty sets are
        // still passed, so any extra index or key in the file counts as a mismatch.
        HashMap<String, TableInfo.Column> serviceColumns = new HashMap<String, TableInfo.Column>(6);
        serviceColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        serviceColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        serviceColumns.put("performed_first_sync", new TableInfo.Column("performed_first_sync", "INTEGER", true, 0, null, 1));
        serviceColumns.put("virtual_time_of_last_sync_attempt", new TableInfo.Column("virtual_time_of_last_sync_attempt", "INTEGER", true, 0, null, 1));
        serviceColumns.put("virtual_time_of_last_successful_sync", new TableInfo.Column("virtual_time_of_last_successful_sync", "INTEGER", true, 0, null, 1));
        // The default "0" must match DEFAULT 0 on this column in createAllTables.
        serviceColumns.put("virtual_time_of_last_successful_deep_sync", new TableInfo.Column("virtual_time_of_last_successful_deep_sync", "INTEGER", true, 0, "0", 1));
        HashSet<TableInfo.ForeignKey> serviceForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> serviceIndices = new HashSet<TableInfo.Index>(0);
        TableInfo table3 = new TableInfo("service", serviceColumns, serviceForeignKeys, serviceIndices);
        TableInfo info4 = TableInfo.read(db, "service");
        if (!table3.equals(info4)) {
            return new RoomOpenHelper.ValidationResult(false, "service(com.quavatix.accountmeter.sdk.internal.data.Service).\n Expected:\n" + table3 + "\n Found:\n" + info4);
        }
        HashMap<String, TableInfo.Column> tokenColumns = new HashMap<String, TableInfo.Column>(6);
        tokenColumns.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 0, null, 1));
        tokenColumns.put("key_name", new TableInfo.Column("key_name", "TEXT", true, 0, null, 1));
        tokenColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        tokenColumns.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, 1));
        tokenColumns.put("date_expired", new TableInfo.Column("date_expired", "INTEGER", false, 0, null, 1));
        tokenColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> tokenForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
        HashSet<TableInfo.Index> tokenIndices = new HashSet<TableInfo.Index>(1);
        // Token rows cascade from service the same way as viewing rows, and their service_id index
        // is checked here.
        tokenForeignKeys.add(new TableInfo.ForeignKey("service", "CASCADE", "NO ACTION", Arrays.asList("service_id"), Arrays.asList("id")));
        tokenIndices.add(new TableInfo.Index("index_token_service_id", false, Arrays.asList("service_id"), Arrays.asList("ASC")));
        TableInfo table4 = new TableInfo("token", tokenColumns, tokenForeignKeys, tokenIndices);
        TableInfo info2 = TableInfo.read(db, "token");
        if (!table4.equals(info2)) {
            return new RoomOpenHelper.ValidationResult(false, "token(com.quavatix.accountmeter.sdk.internal.data.Token).\n Expected:\n" + table4 + "\n Found:\n" + info2);
        }
        HashMap<String, TableInfo.Column> syncColumns = new HashMap<String, TableInfo.Column>(10);
        syncColumns.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 0, null, 1));
        syncColumns.put("service_version", new TableInfo.Column("service_version", "TEXT", false, 0, null, 1));
        syncColumns.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
        syncColumns.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, 1));
        syncColumns.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 0, null, 1));
        syncColumns.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, 1));
        // The default keeps its quotes as "'Normal'" because that is the text the file reports for
        // DEFAULT 'Normal'.
        syncColumns.put("sync_type", new TableInfo.Column("sync_type", "TEXT", true, 0, "'Normal'", 1));
        syncColumns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        syncColumns.put("saved_to_dgp", new TableInfo.Column("saved_to_dgp", "INTEGER", true, 0, null, 1));
        syncColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> syncForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
        HashSet<TableInfo.Index> syncIndices = new HashSet<TableInfo.Index>(2);
        syncForeignKeys.add(new TableInfo.ForeignKey("service", "CASCADE", "NO ACTION", Arrays.asList("service_id"), Arrays.asList("id")));
        // The expected column list is service_id then end_date, both ascending. Reversing either
        // list would no longer match the index created in createAllTables.
        syncIndices.add(new TableInfo.Index("index_sync_activity_service_id_end_date", false, Arrays.asList("service_id", "end_date"), Arrays.asList("ASC", "ASC")));
        syncIndices.add(new TableInfo.Index("index_sync_activity_service_id", false, Arrays.asList("service_id"), Arrays.asList("ASC")));
        TableInfo table5 = new TableInfo("sync_activity", syncColumns, syncForeignKeys, syncIndices);
        TableInfo info3 = TableInfo.read(db, "sync_activity");
        if (!table5.equals(info3)) {
            return new RoomOpenHelper.ValidationResult(false, "sync_activity(com.quavatix.accountmeter.sdk.internal.data.SyncActivity).\n Expected:\n" + table5 + "\n Found:\n" + info3);
        }
        HashMap<String, TableInfo.Column> logColumns = new HashMap<String, TableInfo.Column>(10);
        logColumns.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, 1));
        logColumns.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, 1));
        logColumns.put("component", new TableInfo.Column("component", "TEXT", false, 0, null, 1));
        logColumns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        logColumns.put("value1", new TableInfo.Column("value1", "TEXT", false, 0, null, 1));
        logColumns.put("value2", new TableInfo.Column("value2", "TEXT", false, 0, null, 1));
        logColumns.put("value3", new TableInfo.Column("value3", "TEXT", false, 0, null, 1));
        logColumns.put("value4", new TableInfo.Column("value4", "TEXT", false, 0, null, 1));
        logColumns.put("saved_to_dgp", new TableInfo.Column("saved_to_dgp", "INTEGER", true, 0, null, 1));
        logColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // An empty foreign-key set means any foreign key found on diagnostic_log fails validation.
        HashSet<TableInfo.ForeignKey> logForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> logIndices = new HashSet<TableInfo.Index>(2);
        logIndices.add(new TableInfo.Index("index_diagnostic_log_date_created", false, Arrays.asList("date_created"), Arrays.asList("ASC")));
        logIndices.add(new TableInfo.Index("index_diagnostic_log_component", false, Arrays.asList("component"), Arrays.asList("ASC")));
        TableInfo table6 = new TableInfo("diagnostic_log", logColumns, logForeignKeys, logIndices);
        TableInfo info6 = TableInfo.read(db, "diagnostic_log");
        if (!table6.equals(info6)) {
            return new RoomOpenHelper.ValidationResult(false, "diagnostic_log(com.quavatix.accountmeter.sdk.internal.data.DiagnosticLog).\n Expected:\n" + table6 + "\n Found:\n" + info6);
        }
        HashMap<String, TableInfo.Column> profileColumns = new HashMap<String, TableInfo.Column>(5);
        profileColumns.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 0, null, 1));
        profileColumns.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, 1));
        profileColumns.put("profile_name", new TableInfo.Column("profile_name", "TEXT", true, 0, null, 1));
        profileColumns.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0, null, 1));
        profileColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> profileForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
        HashSet<TableInfo.Index> profileIndices = new HashSet<TableInfo.Index>(2);
        // Profile rows cascade from service, and their two single-column indices are checked
        // below.
        profileForeignKeys.add(new TableInfo.ForeignKey("service", "CASCADE", "NO ACTION", Arrays.asList("service_id"), Arrays.asList("id")));
        profileIndices.add(new TableInfo.Index("index_profile_service_id", false, Arrays.asList("service_id"), Arrays.asList("ASC")));
        profileIndices.add(new TableInfo.Index("index_profile_date_created", false, Arrays.asList("date_created"), Arrays.asList("ASC")));
        TableInfo table7 = new TableInfo("profile", profileColumns, profileForeignKeys, profileIndices);
        TableInfo info7 = TableInfo.read(db, "profile");
        if (!table7.equals(info7)) {
            return new RoomOpenHelper.ValidationResult(false, "profile(com.quavatix.accountmeter.sdk.internal.data.Profile).\n Expected:\n" + table7 + "\n Found:\n" + info7);
        }
        // Reached only when all six tables match. Tables not listed here, such as
        // room_master_table, are not checked.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }
}
