/*
 * Binds a ProfileRecord into an INSERT OR ABORT on the profile table for Room's insertion adapter.
 * It goes through the holder's converter field before turning the creation date into a nullable
 * long.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;



public final class ProfileInsertAdapter extends EntityInsertionAdapter {
    public final ProfileDaoHolder this__outerDaoHolder;

    public ProfileInsertAdapter(ProfileDaoHolder profileDaoHolder, AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        super(accountMeterDatabase_Impl);
        this.this__outerDaoHolder = profileDaoHolder;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ProfileRecord profileRecordObj = (ProfileRecord) obj;
        supportSQLiteStatement.bindString(1, profileRecordObj.serviceId);
        // This call only null-checks the converter field; the conversion itself is the static
        // DateConverter.a.
        this.this__outerDaoHolder.__converter.getClass();
        Long dateCreatedTimestamp = DateConverter.toTimestamp(profileRecordObj.dateCreated);
        // A null result from DateConverter.a binds SQL NULL for date_created.
        if (dateCreatedTimestamp == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindLong(2, dateCreatedTimestamp.longValue());
        }
        supportSQLiteStatement.bindString(3, profileRecordObj.profileName);
        supportSQLiteStatement.bindString(4, profileRecordObj.profileId);
        // The SQL wraps this slot in nullif(?, 0), so a primaryKey of 0 inserts NULL into id,
        // while a key of 42 is written as 42.
        supportSQLiteStatement.bindLong(5, profileRecordObj.primaryKey);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR ABORT INTO `profile` (`service_id`,`date_created`,`profile_name`,`profile_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }
}
