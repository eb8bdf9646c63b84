/*
 * Binds one Token to the prepared INSERT for the token table, in column order: service_id,
 * key_name and value as strings, the two timestamps as longs or NULL, and the row id last.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TokenInsertionAdapter extends EntityInsertionAdapter<Token> {
    public final LogDao converters;

    public TokenInsertionAdapter(LogDao converters, AccountMeterDatabase_Impl db) {
        super(db);
        this.converters = converters;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Token token) {
        statement.bindString(1, token.getServiceId());
        statement.bindString(2, token.getKey());
        statement.bindString(3, token.getValue());

        final LogDao dao = this.converters;
        // getClass() on the converter field throws NullPointerException when the DAO has no
        // timestamp converter. The insert then fails after columns 1 to 3 are bound but before any
        // timestamp.
        dao.converter.getClass();
        final Long dateCreated = DateConverter.toTimestamp(token.getDateCreated());
        // date_created is NOT NULL in the schema, so binding NULL here makes the insert fail on
        // that constraint.
        if (dateCreated == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, dateCreated);
        }

        dao.converter.getClass();
        // date_expired may be NULL. A NULL expiry is what the expire statements select with
        // date_expired IS NULL.
        final Long dateExpired = DateConverter.toTimestamp(token.getDateExpired());
        if (dateExpired == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, dateExpired);
        }
        statement.bindLong(6, token.getRowId());
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns a fresh id. For example,
        // rowId 0 inserts with the next id, while rowId 7 inserts as id 7, and ABORT fails the
        // statement if id 7 already exists.
        return "INSERT OR ABORT INTO `token` (`service_id`,`key_name`,`value`,`date_created`,`date_expired`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
    }
}
