/*
 * The periodic sync run by PeriodicSyncWorker. A deactivated device cancels the periodic work and
 * fails. Otherwise every connected service is synced, a service that needs reconnecting gets a
 * "skipped" sync_activity row, and the heartbeat is launched before success is reported. Any
 * exception becomes a failure result.
 */
package com.quavatix.accountmeter.sdk.internal.background

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.external.ConnectionState
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.ConfigEntity
import com.quavatix.accountmeter.sdk.internal.data.SyncReason
import com.quavatix.accountmeter.sdk.internal.data.SyncStatus
import com.quavatix.accountmeter.sdk.internal.data.SyncType
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessor
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SyncScheduler {
    /**
     * Synchronized, so overlapping calls on one instance run one after another, and the blocking
     * calls inside hold the lock until they finish.
     */
    @Synchronized
    fun sync(context: Context, trigger: SyncReason): ListenableWorker.Result {
        return try {
            if (AccountMeterSdk.isDeviceDeactivated()) {
                val workManager = WorkManager.getInstance(com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext)
                val workInfos = workManager.getWorkInfosByTag("PeriodicSyncWorker").get()
                // Only the first matching WorkInfo's state is checked; if it is already CANCELLED
                // no cancel call is made, and a null or empty list skips cancelling entirely.
                if (workInfos != null && workInfos.isNotEmpty() && workInfos[0].state != WorkInfo.State.CANCELLED) {
                    WorkManager.getInstance(com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext)
                        .cancelAllWorkByTag("PeriodicSyncWorker")
                }
                // A deactivated device always yields failure, whether or not work was cancelled.
                ListenableWorker.Result.failure()
            } else {
                // Reuses the existing database instance when set, otherwise builds one through the
                // factory with the worker's scope.
                val database = AccountMeterDatabase.instance
                    ?: AccountMeterDatabase.getDatabase(context, PeriodicSyncWorker.scope)
                @Suppress("UNCHECKED_CAST")
                val services = runBlocking(block = LoadServicesLambda(database)) as List<com.quavatix.accountmeter.sdk.internal.data.Service2>
                // Services in any state other than connected or REQUIRES_RECONNECTION are neither
                // synced nor recorded.
                services.forEach { service ->
                    if (service.status.isAuthenticated()) {
                        com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Performing sync for ${service.id}")
                        val processor = ServiceProcessor(service.id, PeriodicSyncWorker.scope, database)
                        processor.startSync(trigger, true)
                    } else if (service.status == ConnectionState.REQUIRES_RECONNECTION) {
                        // Record a skipped sync for a service that needs reconnecting
                        val version = ServiceProcessorManifest.getVersion(service.id)

                        // Both dates are the current time, and the entry carries the trigger and a
                        // NeedsReconnection status, so the skipped sync still leaves a record.
                        val serviceEntity = ConfigEntity(
                            service.id,
                            version,
                            Date(),
                            Date(),
                            trigger,
                            SyncStatus.NeedsReconnection,
                            SyncType.Normal,
                            "Sync skipped as service requires reconnection",
                            false
                        )

                        runBlocking(block = DeleteServicesLambda(database, serviceEntity))
                    }
                }

                // The heartbeat is launched on the worker scope without waiting, so success is
                // returned before it completes.
                PeriodicSyncWorker.scope.launch(block = HeartbeatTimerTask(database))
                AppLogger.logVerbose(null, "PeriodicSyncWorker returning success")
                ListenableWorker.Result.success()
            }
        } catch (e: Exception) {
            // Any exception from the cancel, load or sync steps ends here, where it is logged and
            // turned into a failure result.
            AppLogger.reportError(null, "PeriodicSyncWorker returning failure. Error: ${e.message}")
            ListenableWorker.Result.failure()
        }
    }
}
