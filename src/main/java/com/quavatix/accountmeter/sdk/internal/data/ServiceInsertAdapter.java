/*
 * Binds a Service2 into a six-column INSERT OR ABORT on the service table, storing its
 * ConnectionState as a name chosen through the ConnectionStatusMapping table. Room compiles
 * createQuery and calls bind once per entity. A constraint conflict aborts the statement.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavatix.accountmeter.sdk.external.ConnectionState;

public final class ServiceInsertAdapter extends EntityInsertionAdapter {
    public final ServiceDao2 serviceDao;

    public ServiceInsertAdapter(ServiceDao2 serviceDao2, AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        super(accountMeterDatabase_Impl);
        this.serviceDao = serviceDao2;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Service2 entity = (Service2) obj;
        supportSQLiteStatement.bindString(1, entity.getId());
        ConnectionState status = entity.getStatus();
        // getClass() only null-checks the DAO; the DAO is not otherwise used here.
        this.serviceDao.getClass();
        String str;
        // The ordinal goes through the mapping table first: slot 1 holds 2, so ordinal 1 binds
        // CONNECTED. A status whose slot is 0 reaches the default and throws, and a null status
        // throws NullPointerException on ordinal().
        switch (ConnectionStatusMapping.$SwitchMap$com$quavatix$accountmeter$sdk$external$ConnectionState[status.ordinal()]) {
            case 1:
                str = "NOT_CONNECTED";
                break;
            case 2:
                str = "CONNECTED";
                break;
            case 3:
                str = "REQUIRES_RECONNECTION";
                break;
            case 4:
                str = "CONNECTIVITY_ISSUE";
                break;
            case 5:
                str = "INTERNAL_ERROR";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
        }
        supportSQLiteStatement.bindString(2, str);
        // The flag is stored as 1 or 0.
        supportSQLiteStatement.bindLong(3, entity.getPerformedFirstSync() ? 1L : 0L);
        // The three sync times are bound as longs with no conversion.
        supportSQLiteStatement.bindLong(4, entity.getVirtualTimeOfLastSyncAttempt());
        supportSQLiteStatement.bindLong(5, entity.getVirtualTimeOfLastSuccessfulSync());
        supportSQLiteStatement.bindLong(6, entity.getVirtualTimeOfLastSuccessfulDeepSync());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR ABORT INTO `service` (`id`,`status`,`performed_first_sync`,`virtual_time_of_last_sync_attempt`,`virtual_time_of_last_successful_sync`,`virtual_time_of_last_successful_deep_sync`) VALUES (?,?,?,?,?,?)";
    }
}
