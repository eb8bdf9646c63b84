/*
 * Creates, opens and checks DataRepo's schema (version 3): messages_read holds one read marker per
 * account and message, app_settings one value per key. createAllTables and onValidateSchema
 * describe the same schema, so a change to one must be made in the other.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public final class DataRepoOpenDelegate extends RoomOpenHelper.Delegate {
    public final DataRepo_Impl database;

    public DataRepoOpenDelegate(DataRepo_Impl database) {
        super(3);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(MigrationFrom1To2.CREATE_MESSAGES_READ);
        db.execSQL(MigrationFrom2To3.CREATE_APP_SETTINGS);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b0c1d7e2f3a4b6c8d9e0f1a2b3c4d5e')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `messages_read`");
        db.execSQL("DROP TABLE IF EXISTS `app_settings`");
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        DataRepo_Impl.setDatabase(database, db);
        DataRepo_Impl.initInvalidationTracker(database, db);
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> messageColumns = new HashMap<String, TableInfo.Column>(4);
        messageColumns.put("m_time", new TableInfo.Column("m_time", "INTEGER", true, 0, null, 1));
        messageColumns.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, 1));
        messageColumns.put("m_id", new TableInfo.Column("m_id", "TEXT", true, 2, null, 1));
        messageColumns.put("m_read", new TableInfo.Column("m_read", "INTEGER", true, 0, null, 1));
        TableInfo table = new TableInfo("messages_read", messageColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo info = TableInfo.read(db, "messages_read");
        if (!table.equals(info)) {
            return new RoomOpenHelper.ValidationResult(false, "messages_read(com.branelin.usagetracking.data.repo.ReadMessage).\n Expected:\n" + table + "\n Found:\n" + info);
        }
        HashMap<String, TableInfo.Column> settingColumns = new HashMap<String, TableInfo.Column>(2);
        settingColumns.put("key", new TableInfo.Column("key", "TEXT", false, 1, null, 1));
        settingColumns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        TableInfo table2 = new TableInfo("app_settings", settingColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo info2 = TableInfo.read(db, "app_settings");
        if (!table2.equals(info2)) {
            return new RoomOpenHelper.ValidationResult(false, "app_settings(com.branelin.usagetracking.data.repo.Setting).\n Expected:\n" + table2 + "\n Found:\n" + info2);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
