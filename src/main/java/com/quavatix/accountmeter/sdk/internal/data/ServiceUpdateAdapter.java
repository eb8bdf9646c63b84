/*
 * Binds a Service2 into an UPDATE OR ABORT that rewrites every column of the service row with a
 * matching id. It stores the status name through the same ConnectionStatusMapping lookup as the
 * insert adapter.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavatix.accountmeter.sdk.external.ConnectionState;

public final class ServiceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ServiceDao2 serviceDao;

    public ServiceUpdateAdapter(ServiceDao2 serviceDao2, AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        super(accountMeterDatabase_Impl);
        this.serviceDao = serviceDao2;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Service2 entity = (Service2) obj;
        // Slot 1 sets the id column and slot 7 at the end selects the row. Both take serviceId, so
        // the id is rewritten to itself.
        supportSQLiteStatement.bindString(1, entity.getId());
        ConnectionState status = entity.getStatus();
        this.serviceDao.getClass();
        String str;
        // Ordinal i finds case i+1 in the mapping table, so ordinal 4 gives case 5 and binds
        // INTERNAL_ERROR. A slot left at 0 falls to the default and throws
        // IllegalArgumentException.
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
        supportSQLiteStatement.bindLong(4, entity.getVirtualTimeOfLastSyncAttempt());
        supportSQLiteStatement.bindLong(5, entity.getVirtualTimeOfLastSuccessfulSync());
        supportSQLiteStatement.bindLong(6, entity.getVirtualTimeOfLastSuccessfulDeepSync());
        // The WHERE slot is bound last to match the placeholder order. If no row has this id, the
        // update changes nothing.
        supportSQLiteStatement.bindString(7, entity.getId());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `service` SET `id` = ?,`status` = ?,`performed_first_sync` = ?,`virtual_time_of_last_sync_attempt` = ?,`virtual_time_of_last_successful_sync` = ?,`virtual_time_of_last_successful_deep_sync` = ? WHERE `id` = ?";
    }
}
