/*
 * Inserts one diagnostic_log row; the level is stored by name, the date as epoch milliseconds.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ServiceInsertAdapterImpl extends EntityInsertionAdapter<DiagnosticLog> {
    public ServiceInsertAdapterImpl(ServiceDao dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, DiagnosticLog entity) {
        statement.bindLong(1, DateConverter.toTimestamp(entity.getDateCreated()));
        statement.bindString(2, entity.getLevel().name());
        String[] texts = {entity.getComponent(), entity.getMessage(), entity.getValue1(), entity.getValue2(), entity.getValue3(), entity.getValue4()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] == null) {
                statement.bindNull(3 + i);
            } else {
                statement.bindString(3 + i, texts[i]);
            }
        }
        statement.bindLong(9, entity.getSavedToDgp() ? 1L : 0L);
        statement.bindLong(10, entity.getPrimaryKey());
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `diagnostic_log` (`date_created`,`level`,`component`,`message`,`value1`,`value2`,`value3`,`value4`,`saved_to_dgp`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
