/*
 * The Room implementation of DataRepo, in the form Room's processor generates: the open helper
 * over DataRepoOpenDelegate, the invalidation tracker of the two tables, clearAllTables and the
 * two DAOs, made on first use.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.HashMap;
import java.util.Set;

public final class DataRepo_Impl extends DataRepo {
    private volatile ReadMessageDao _messageDao;
    private volatile SettingDao _settingDao;

    static void setDatabase(DataRepo_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    static void initInvalidationTracker(DataRepo_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new DataRepoOpenDelegate(this),
                "5b0c1d7e2f3a4b6c8d9e0f1a2b3c4d5e", "e5d4c3b2a1f0e9d8c7b6a5f4e3d2c1b0");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "messages_read", "app_settings");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `messages_read`");
            db.execSQL("DELETE FROM `app_settings`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ReadMessageDao messageDao() {
        if (_messageDao == null) _messageDao = new ReadMessageDao(this);
        return _messageDao;
    }

    @Override
    public SettingDao settingDao() {
        if (_settingDao == null) _settingDao = new SettingDao(this);
        return _settingDao;
    }
}
