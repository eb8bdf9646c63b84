/*
 * DAO over messages_read: the database, the insert adapter that upserts read markers and the
 * shared DELETE of markers older than a bound time. The queries themselves are run by
 * InsertMessagesAction, RefreshReadMessages and LatestReadTimeQuery.
 */
package com.branelin.usagetracking.data.repo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReadMessageDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<ReadMessage> insertAdapter;
    public final SharedSQLiteStatement deleteOlderStatement;

    public ReadMessageDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertionAdapter<ReadMessage>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `messages_read` (`m_time`,`account`,`m_id`,`m_read`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReadMessage entity) {
                statement.bindLong(1, entity.getTime());
                statement.bindString(2, entity.getAccount());
                statement.bindString(3, entity.getMId());
                statement.bindLong(4, entity.getRead() ? 1 : 0);
            }
        };
        this.deleteOlderStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages_read WHERE m_time < ?";
            }
        };
    }
}
