/*
 * The services the demo screens show: every service with its status, sync times and profile
 * names, kept current by Room's invalidation tracker over the service and profile tables (the
 * same query as the app's home tab).
 */
package com.quavatix.accountmeter.demo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import com.quavatix.accountmeter.sdk.external.ServiceData
import com.quavatix.accountmeter.sdk.internal.data.u_2
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState

class ServiceViewModel : ViewModel() {
    val services: LiveData<List<ServiceData>>

    init {
        val database = AccountMeterState.database
            ?: throw RuntimeException("Account Meter has not been initialised (database is null")
        val serviceDao = database.getDiagnosticLogDao()
        val query = RoomSQLiteQuery.acquire(
            "SELECT s.id AS serviceId, s.status AS serviceStatus, " +
                "s.virtual_time_of_last_sync_attempt AS lastSyncAttemptTime, " +
                "s.virtual_time_of_last_successful_sync AS lastSuccessfulSyncTime, " +
                "COALESCE(GROUP_CONCAT(p.profile_name, ', '), '') AS profilesString " +
                "FROM service s LEFT JOIN profile p ON s.id = p.service_id GROUP BY 1,2,3 ORDER BY s.id ASC", 0)
        services = serviceDao.database.invalidationTracker.createLiveData(arrayOf("service", "profile"), false, u_2(serviceDao, query))
    }
}
