/*
 * DAO of the service table: its insert, update and delete adapters, one service by id, and the
 * conversion of the stored status name back to a ConnectionState.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.quavatix.accountmeter.sdk.external.ConnectionState

internal class ServiceDao2(@JvmField val database: AccountMeterDatabase_Impl) {
    @JvmField val insertAdapter = ServiceInsertAdapter(this, database)
    @JvmField val updateAdapter = ServiceUpdateAdapter(this, database)
    @JvmField val deleteAdapter = ServiceDeleteAdapter(database)
    val db get() = database

    suspend fun getServiceStatusSync(serviceId: String) = getService(serviceId)

    suspend fun updateServiceStatusSync(service: Service2) {
        CoroutinesRoom.execute(database, true, ServiceStatusUpdate(this, service))
    }

    suspend fun getService(serviceId: String): Service2? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM service WHERE id = ?", 1)
        query.bindString(1, serviceId)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), ServiceListQuery(this, query)).firstOrNull()
    }

    companion object {
        @JvmStatic
        fun connectionStateFromString(value: String): ConnectionState = ConnectionState.valueOf(value)
    }
}
