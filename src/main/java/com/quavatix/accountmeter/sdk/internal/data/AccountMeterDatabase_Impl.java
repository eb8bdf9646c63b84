/*
 * The Room implementation of AccountMeterDatabase, in the form Room's processor generates: the
 * open helper over AccountMeterOpenDelegate, the invalidation tracker of the six tables, the
 * automatic migrations 30 -> 36, clearAllTables and one DAO of each kind, made on first use.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AccountMeterDatabase_Impl extends AccountMeterDatabase {
    private volatile ProfileDaoHolder _profileDao;
    private volatile ViewingActivityDao _syncActivityDao;
    private volatile ViewingActivityDao2 _viewingActivityDao;
    private volatile LogDao _tokenDao;
    private volatile ServiceDao _diagnosticLogDao;
    private volatile ServiceDao2 _serviceDao;

    static List<? extends RoomDatabase.Callback> getCallbacksForDrop(AccountMeterDatabase_Impl db) {
        return db.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacksForCreate(AccountMeterDatabase_Impl db) {
        return db.mCallbacks;
    }

    static List<? extends RoomDatabase.Callback> getCallbacksForOpen(AccountMeterDatabase_Impl db) {
        return db.mCallbacks;
    }

    static void setDatabase(AccountMeterDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    static void internalInitInvalidationTracker(AccountMeterDatabase_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new AccountMeterOpenDelegate(this),
                "9a476b98a7b9e03414c48180ea4329cd");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "viewing_activity", "service", "token", "sync_activity", "diagnostic_log", "profile");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : new String[] {"viewing_activity", "service", "token", "sync_activity", "diagnostic_log", "profile"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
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
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Arrays.asList(new AddParentMediaIdMigration(30, 31), new AddChannelColumnMigration(31, 32),
                new AddIsAdMigration(32, 33), new AddSyncTypeMigration(33, 34), new AddArtificialRecordMigration(34, 35),
                new RebuildViewingActivityMigration());
    }

    @Override
    public ProfileDaoHolder getServiceDao() {
        if (_profileDao == null) _profileDao = new ProfileDaoHolder(this);
        return _profileDao;
    }

    @Override
    public ViewingActivityDao getPreferenceDao() {
        if (_syncActivityDao == null) _syncActivityDao = new ViewingActivityDao(this);
        return _syncActivityDao;
    }

    @Override
    public ViewingActivityDao2 getSettingsDao() {
        if (_viewingActivityDao == null) _viewingActivityDao = new ViewingActivityDao2(this);
        return _viewingActivityDao;
    }

    @Override
    public LogDao getLogDao() {
        if (_tokenDao == null) _tokenDao = new LogDao(this);
        return _tokenDao;
    }

    @Override
    public ServiceDao getTokenDao() {
        if (_diagnosticLogDao == null) _diagnosticLogDao = new ServiceDao(this);
        return _diagnosticLogDao;
    }

    @Override
    public ServiceDao2 getDiagnosticLogDao() {
        if (_serviceDao == null) _serviceDao = new ServiceDao2(this);
        return _serviceDao;
    }
}
