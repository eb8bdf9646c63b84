/*
 * Inserts one sync_activity row; enums are stored by name, dates as epoch milliseconds.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ViewingActivityInsertionAdapter extends EntityInsertionAdapter<ConfigEntity> {
    public ViewingActivityInsertionAdapter(ViewingActivityDao dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ConfigEntity entity) {
        statement.bindString(1, entity.serviceId);
        if (entity.serviceVersion == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.serviceVersion);
        }
        statement.bindLong(3, DateConverter.toTimestamp(entity.startDate));
        statement.bindLong(4, DateConverter.toTimestamp(entity.endDate));
        statement.bindString(5, entity.trigger.name());
        statement.bindString(6, entity.result.name());
        statement.bindString(7, entity.syncType.name());
        if (entity.message == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.message);
        }
        statement.bindLong(9, entity.savedToDgp ? 1L : 0L);
        statement.bindLong(10, entity.sequence);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `sync_activity` (`service_id`,`service_version`,`start_date`,`end_date`,`trigger`,`result`,`sync_type`,`message`,`saved_to_dgp`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
