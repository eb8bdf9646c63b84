/*
 * Marks one service as not connected from a WebViewActivity. Three DAO operations run one after
 * another against AccountMeterState.database, then the activity reports result code 2 and closes.
 * Any exception stops the sequence and is only reported through AppLogger, so the activity stays
 * open.
 */
package com.quavatix.accountmeter.sdk.external

import androidx.room.CoroutinesRoom
import com.quavatix.accountmeter.demo.ui.WebViewActivity
import com.quavatix.accountmeter.sdk.internal.data.DeleteServiceProfilesCallable
import com.quavatix.accountmeter.sdk.internal.data.Service2
import com.quavatix.accountmeter.sdk.internal.data.ServiceStatusUpdate
import com.quavatix.accountmeter.sdk.internal.data.UploadRecordQuery
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * Coroutine body that clears the stored data of a service, stores the service record
 * and closes the activity with result code 2.
 */
internal class ServiceStatusMarker(val service: Service2, val activity: WebViewActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val newState = ConnectionState.NOT_CONNECTED
        AppLogger.logVerbose(service.serviceId, "AccountMeterSetupActivity marking service as $newState")
        try {
            AppLogger.logVerbose(service.serviceId, "Clearing database entries for ${service.serviceId}")

            // Each execute call suspends until it is done and runs in its own transaction (second
            // argument true), so a later failure leaves earlier steps committed. A null database
            // or DAO skips that step without error.
            AccountMeterState.database?.getServiceDao()?.let { dao ->
                CoroutinesRoom.execute(dao.db, true, DeleteServiceProfilesCallable(dao, service.serviceId))
            }
            AccountMeterState.database?.getLogDao()?.let { dao ->
                CoroutinesRoom.execute(dao.db, true, UploadRecordQuery(dao, Date(), service.serviceId))
            }
            AccountMeterState.database?.getDiagnosticLogDao()?.let { dao ->
                CoroutinesRoom.execute(dao.db, true, ServiceStatusUpdate(dao, service))
            }

            // Reached only if every database step returned without throwing.
            activity.setResult(2)
            activity.finish()
        } catch (e: Exception) {
            AppLogger.reportError(service.serviceId, "AccountMeterSetupActivity failed to mark service as $newState")
        }
    }
}
