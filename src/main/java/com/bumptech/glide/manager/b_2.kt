/*
 * Combines several unrelated interface implementations in one class: listener callbacks, a
 * three-digit ASCII status parser, a passthrough for zza, and a synchronized periodic-sync
 * routine. The sync routine d checks for device deactivation first. Otherwise it loads services
 * from the database, syncs the connected ones and records a skipped entry for those needing
 * reconnection. It then starts a heartbeat task before reporting success. Any exception inside d
 * becomes a failure result rather than propagating.
 */
package com.bumptech.glide.manager

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import codec.AsciiMarshaller
import codec.CodecCharsets
import com.google.android.gms.internal.measurement.zzrj
import com.google.android.gms.measurement.internal.F0
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.external.ConnectionState
import com.quavatix.accountmeter.sdk.internal.background.DeleteServicesLambda
import com.quavatix.accountmeter.sdk.internal.background.HeartbeatTimerTask
import com.quavatix.accountmeter.sdk.internal.background.LoadServicesLambda
import com.quavatix.accountmeter.sdk.internal.background.PeriodicSyncWorker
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

class b_2 : f_2, F0, AsciiMarshaller {

    override fun a(listener: g) {
        listener.onStart()
    }

    override fun toAsciiBytes(value: Any?): ByteArray {
        // The cast runs before the throw, so a non-Int value fails with ClassCastException
        // instead; encoding is never supported.
        value as Int?
        throw UnsupportedOperationException()
    }

    override fun c(listener: g) {
    }

    // Parses a three-digit ASCII status code.
    override fun parseAsciiBytes(status: ByteArray): Any {
        if (status.size < 3) {
            throw NumberFormatException("Malformed status code ".plus(String(status, CodecCharsets.charset)))
        }
        // Only the first three bytes are used, each minus 48 giving one digit; for the bytes of
        // "204" that is 2*100 + 0*10 + 4 = 204, and any further bytes are ignored.
        return (status[2] - 48) + ((status[1] - 48) * 10) + ((status[0] - 48) * 100)
    }

    override fun zza(): Any? {
        return zzrj.zzi()
    }

    /**
     * Synchronized, so overlapping calls on one instance run one after another, and the blocking
     * calls inside hold the lock until they finish.
     */
    @Synchronized
    fun d(context: Context, trigger: SyncReason): ListenableWorker.Result {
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
                    ?: AccountMeterDatabase.factory.c(context, PeriodicSyncWorker.scope)
                val services = runBlocking(block = LoadServicesLambda(database, null))
                // Services in any state other than connected or REQUIRES_RECONNECTION are neither
                // synced nor recorded.
                services.forEach { service ->
                    if (service.status.isConnected()) {
                        com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Performing sync for ${service.serviceId}")
                        val processor = ServiceProcessor(service.serviceId, PeriodicSyncWorker.scope, database)
                        processor.startSync(trigger, true)
                    } else if (service.status == ConnectionState.REQUIRES_RECONNECTION) {
                        // Record a skipped sync for a service that needs reconnecting
                        val version = ServiceProcessorManifest.instance.getVersion(service.serviceId)

                        // Both dates are the current time, and the entry carries the trigger and a
                        // NeedsReconnection status, so the skipped sync still leaves a record.
                        val serviceEntity = ConfigEntity(
                            service.serviceId,
                            version,
                            Date(),
                            Date(),
                            trigger,
                            SyncStatus.NeedsReconnection,
                            SyncType.Normal,
                            "Sync skipped as service requires reconnection",
                            false
                        )

                        runBlocking(block = DeleteServicesLambda(database, serviceEntity, null))
                    }
                }

                // The heartbeat is launched on the worker scope without waiting, so success is
                // returned before it completes.
                PeriodicSyncWorker.scope.launch(block = HeartbeatTimerTask(database, null))
                AppLogger.logVerbose("PeriodicSyncWorker returning success")
                ListenableWorker.Result.success()
            }
        } catch (e: Exception) {
            // Any exception from the cancel, load or sync steps ends here, where it is logged and
            // turned into a failure result.
            AppLogger.reportError("PeriodicSyncWorker returning failure. Error: ${e.message}")
            ListenableWorker.Result.failure()
        }
    }
}
