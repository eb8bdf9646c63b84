/*
 * Saves the outcome of a service setup and then closes the setup activity. It first deletes the
 * service's existing profiles. Next it builds new profile records, either from the processor's
 * queued updates or, when none are queued, as one record from its profile name and last URL, and
 * it inserts them only if there are any. It then writes the service status update, and only after
 * that sets result 1 and finishes the activity. Any exception is logged, and the activity is left
 * open.
 */
package com.quavatix.accountmeter.sdk.external

import androidx.room.CoroutinesRoom
import com.quavatix.accountmeter.sdk.internal.data.DeleteServiceProfilesCallable
import com.quavatix.accountmeter.sdk.internal.data.InsertProfilesCallable
import com.quavatix.accountmeter.sdk.internal.data.ProfileRecord
import com.quavatix.accountmeter.sdk.internal.data.Service
import com.quavatix.accountmeter.sdk.internal.data.ServiceStatusUpdate
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessor
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import java.util.Date

internal class ServiceSetupSaver(
    private val serviceRecord: Service,
    private val serviceProcessor: ServiceProcessor,
    private val activity: AccountMeterSetupActivity
) {
    suspend operator fun invoke() {
        AppLogger.logVerbose(serviceRecord.serviceId, "AccountMeterSetupActivity marking service as ${ConnectionState.CONNECTED}")

        try {
            // Delete existing profiles for this service.
            AccountMeterState.database?.getServiceDao()?.let { serviceDao ->
                CoroutinesRoom.execute(serviceDao.database, true, DeleteServiceProfilesCallable(serviceDao, serviceProcessor.serviceId))
            }

            // Create profile records for this service.
            val records = mutableListOf<ProfileRecord>()

            // Queued updates take priority, so profileName and lastUrl are ignored whenever at
            // least one update is queued; each update adds its name and id.
            if (serviceProcessor.queuedProfileStatusUpdates.isNotEmpty()) {
                serviceProcessor.queuedProfileStatusUpdates.forEach {
                    records.add(ProfileRecord(serviceProcessor.serviceId, Date(), it.name, it.id))
                }
            } else if (serviceProcessor.profileName.isNotEmpty() || serviceProcessor.lastUrl.isNotEmpty()) {
                // Just save single profile name and url.
                records.add(ProfileRecord(serviceProcessor.serviceId, Date(), serviceProcessor.profileName, serviceProcessor.lastUrl))
            }

            if (records.isNotEmpty()) {
                AccountMeterState.database?.getServiceDao()?.let { serviceDao ->
                    CoroutinesRoom.execute(serviceDao.database, true, InsertProfilesCallable(serviceDao, records))
                }
            }
            AccountMeterState.database?.getDiagnosticLogDao()?.let { diagnosticLogDao ->
                CoroutinesRoom.execute(diagnosticLogDao.database, true, ServiceStatusUpdate(diagnosticLogDao, serviceRecord))
            }
            // This runs only if no step above threw. When no database is set, every database step
            // is skipped and this still runs.
            activity.setResult(1)
            activity.finish()
        } catch (ex: Exception) {
            AppLogger.reportError(serviceRecord.serviceId, "AccountMeterSetupActivity failed to mark service as ${ConnectionState.CONNECTED}")
        }
    }
}
