/*
 * Finishes a sync by writing one sync-activity row for the result, then updating the stored
 * service record's timestamps and connection state, persisting it, notifying the connection
 * callback and releasing the processor's sync lock. It reads the priority, trigger and last sync
 * date already set on the processor, so those must still describe the sync being completed. The
 * lock is released last, after all database work, so another sync cannot begin while this one's
 * records are still being written.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.os.SystemClock
import androidx.room.CoroutinesRoom
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.external.ConnectionState
import com.quavatix.accountmeter.sdk.internal.core.CoreHolder
import com.quavatix.accountmeter.sdk.internal.data.ConfigEntity
import com.quavatix.accountmeter.sdk.internal.data.InsertSyncActivitiesCallable
import com.quavatix.accountmeter.sdk.internal.data.ServiceStatusUpdate
import com.quavatix.accountmeter.sdk.internal.data.SyncStatus
import com.quavatix.accountmeter.sdk.internal.data.SyncType
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync
import java.util.Date

internal class SyncCompletionLambda(private val serviceProcessor: ServiceProcessor, private val result: SyncResult) {
    suspend operator fun invoke() {
        //record the SyncActivity result
        val syncDateTime = Date()
        val serviceVersion =
            ServiceProcessorManifest.getVersion(serviceProcessor.serviceId)
        val syncType = serviceProcessor.syncPriority
        val syncTrigger = serviceProcessor.syncTrigger

        val syncActivity = ConfigEntity(
            serviceProcessor.serviceId,
            serviceVersion,
            serviceProcessor.lastSyncDate,
            syncDateTime,
            syncTrigger,
            result.syncActivityResult,
            syncType,
            result.message,
            false,
        )

        val preferenceDao = serviceProcessor.database.preferenceDao
        // The insert runs as a Room transaction; an empty returned list counts as a failed write,
        // which is only logged and does not stop the status update below.
        val recordResult =
            CoroutinesRoom.execute(preferenceDao.db, true, InsertSyncActivitiesCallable(preferenceDao, listOf(syncActivity)))
        if (recordResult.isEmpty()) {
            AppLogger.reportError(
                serviceProcessor.serviceId,
                "Failed to record SyncActivity to database",
            )
        }

        //update the service status table
        val record = serviceProcessor.database.diagnosticLogDao.getService(serviceProcessor.serviceId)
        if (record != null) {
            // Only the three failure statuses map to their own connection states; every other
            // result, Success included, counts as connected.
            val status = when (result.syncActivityResult) {
                SyncStatus.NeedsReconnection -> ConnectionState.REQUIRES_RECONNECTION
                SyncStatus.ConnectivityIssue -> ConnectionState.CONNECTIVITY_ISSUE
                SyncStatus.InternalError -> ConnectionState.INTERNAL_ERROR
                else -> ConnectionState.CONNECTED
            }

            val bootDateTime = ClockSync.getLong("bootDateTime")
            // Virtual time is the stored boot time plus milliseconds since boot, e.g. boot
            // 1,000,000 and elapsed 5,000 give 1,005,000, so it is not read from the device's wall
            // clock.
            val virtualTimeNow = SystemClock.elapsedRealtime() + bootDateTime

            record.virtualTimeOfLastSyncAttempt = virtualTimeNow

            if (result.syncActivityResult == SyncStatus.Success) {
                record.virtualTimeOfLastSuccessfulSync = virtualTimeNow

                // The deep-sync time is stamped only for a successful sync run at Deep priority;
                // SyncTypeResolver compares against it on the next run.
                if (serviceProcessor.syncPriority == SyncType.Deep)
                    record.virtualTimeOfLastSuccessfulDeepSync = virtualTimeNow
            }

            //have we had a change in status?
            if (record.status != status) {
                // The reconnect notifier is told only when the status actually changes, not after
                // every sync.
                record.status = status
                //if so then update the reconnect notifier
                CoreHolder.reconnectNotifier?.updateReconnectNotification(ContextProvider.appContext, serviceProcessor.serviceId, record.status)
            }

            val diagnosticLogDao = serviceProcessor.database.diagnosticLogDao
            CoroutinesRoom.execute(diagnosticLogDao.db, true, ServiceStatusUpdate(diagnosticLogDao, record))

            // Unwatched records are discarded only on a successful sync whose record has not yet
            // marked its first sync as performed.
            if ((result.syncActivityResult == SyncStatus.Success) && (!record.performedFirstSync)) {
                serviceProcessor.discardUnwatchedRecords(record)
            }
        }
        //notify that we've just had a state change
        serviceProcessor.connection?.let { it.callback() }

        //release the sync lock
        try {
            // A release failure is logged rather than thrown, so completion still returns
            // normally.
            serviceProcessor.syncLock.release()
        } catch (e: Exception) {
            AppLogger.reportError(serviceProcessor.serviceId, "ERROR: onSyncComplete semaphore release error " + e.message)
        }
    }

}
