/*
 * Binds one Setting to the prepared INSERT OR REPLACE of app_settings, so saving a key again
 * replaces its value.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SettingInsertionAdapter extends EntityInsertionAdapter<Setting> {
    public SettingInsertionAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Setting setting) {
        if (setting.getKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, setting.getKey());
        }
        if (setting.getValue() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, setting.getValue());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `app_settings` (`key`,`value`) VALUES (?,?)";
    }
}
