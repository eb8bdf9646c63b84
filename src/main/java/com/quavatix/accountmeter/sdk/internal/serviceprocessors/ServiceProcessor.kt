/*
 * Runs and tracks the sync of one service. startSync decides from the trigger, the stored service
 * status and the manifest's interval whether to sync, then launches syncManager.sync on the IO
 * dispatcher and can block the caller on syncLock until the sync releases it. onSyncComplete
 * closes the sync, cancelling the timeout timer before handing the result to syncManager.
 * onConnectionStateChanged passes connection states on to the attached web view activity. The
 * syncInProgress flag, shared by both, turns repeated completion calls into logged no-ops.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.os.SystemClock
import androidx.camera.core.processing.ProfileNameRunnable
import com.quavatix.accountmeter.demo.ui.WebViewActivity
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.Service2
import com.quavatix.accountmeter.sdk.internal.data.SyncReason
import com.quavatix.accountmeter.sdk.internal.data.SyncType
import com.quavatix.accountmeter.sdk.internal.data.deleteViewingActivitySync
import com.quavatix.accountmeter.sdk.internal.data.getAllRecordsWithNullDateWatchedSync
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync
import com.quavatix.accountmeter.sdk.internal.utils.TimestampFormatter
import com.quavatix.accountmeter.sdk.external.CallbackWrapper
import com.quavatix.accountmeter.sdk.external.ConnectionState
import com.quavatix.accountmeter.sdk.external.ServiceStatusMarker
import com.quavatix.accountmeter.sdk.internal.core.CoreHolder
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import jsengine.JsLoginEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import java.util.ArrayList
import java.util.Date
import java.util.Timer

/**
 * ServiceProcessor is a processor that handles the sync process for a specific
 * service.
 */
internal class ServiceProcessor(
    val serviceId: String,
    private val applicationScope: CoroutineScope,
    val database: AccountMeterDatabase
) {

    /**
     * Activity that onConnectionStateChanged finishes after a disconnect or tells about a connect;
     * when null, nothing is told.
     */
    var webView: WebViewActivity? = null

    var connection: CallbackWrapper? = null
    var listener: CallbackWrapper?
        get() = connection
        set(value) { connection = value }
    val activity get() = webView

    /**
     * Set when startSync launches a sync and cleared by the first onSyncComplete; any completion
     * call while it is false is ignored.
     */
    var syncInProgress = false

    /**
     * Cancelled and cleared on completion so it cannot fire after the sync has ended.
     */
    var timeoutTimer: Timer? = null
    var retryCount = 0

    val serviceHelper = JsLoginEngine(serviceId)
    /**
     * Built with this processor as its owner; startSync calls its sync, and onSyncComplete calls
     * its completion handlers.
     */
    val syncManager = SyncSession(this, serviceId)

    var firstSync = true

    // handle the sync process

    // created with its only permit taken, so a blocking caller waits until the sync releases it
    var syncLock = Semaphore(1, 1)
    /**
     * Trigger of the latest started sync, overwritten only when startSync actually syncs.
     */
    var syncTrigger = SyncReason.Manual
    /**
     * Wall-clock start of the latest started sync, separate from the virtual time used to decide
     * whether to sync.
     */
    var lastSyncDate = Date()
    var syncPriority = SyncType.Normal

    // connection state and profile

    var connectionState = "CONNECTING"
    /**
     * Passed to the web view when the connection reaches DONE_CONNECTING.
     */
    var profileName = ""

    var lastUrl = ""
    var pendingActions: List<ProfileDataInternal> = ArrayList()
    /** The profiles the page sent, saved when the connection completes. */
    val queuedProfileStatusUpdates get() = pendingActions
    var profileId = ""
    /** Seconds the sync may run, as armed on the watchdog. */
    val syncSecs get() = retryCount

    /**
     * While this holds anything, DONE_CONNECTING is not reported to the web view.
     */
    var queuedUpdates = ArrayList<Any>()

    /**
     * After the first sync, the processor should discard all records whose dateWatched is null
     */
    suspend fun discardUnwatchedRecords(serviceStatus: Service2) {
        // All stored records of this service lacking a watch date; an empty list still marks the
        // first sync complete.
        val records = database.viewingActivityDao().getAllRecordsWithNullDateWatchedSync(serviceId)
        records.forEach {
            it.discarded = true
        }
        database.viewingActivityDao().deleteViewingActivitySync(records)
        AppLogger.logVerbose(serviceId, "ServiceProcessor first sync: number of discarded records with no date watched = ${records.size}")
        // Set only after the deletion returns, so if the deletion throws, the flag is neither set
        // nor stored.
        serviceStatus.firstSyncComplete = true
        database.diagnosticLogDao().updateServiceStatusSync(serviceStatus)
    }

    /**
     * Starts a sync. A non-manual trigger only starts it when the sync interval has passed
     * since the last successful sync (or the virtual clock went backwards).
     *
     * If blocking is true, waits until the sync releases the lock.
     */
    fun startSync(trigger: SyncReason, blocking: Boolean) {
        val stateDatabase = AccountMeterState.database
        runBlocking {
            LoadSyncRecordLambda(this@ServiceProcessor)()
        }

        // Manual triggers skip the interval check entirely.
        val canSyncNow = if (trigger == SyncReason.Manual) {
            true
        }
        else {
            val serviceStatus = runBlocking {
                database.diagnosticLogDao().getServiceStatusSync(serviceId)
            }

            val syncIntervalMins = synchronized(ServiceProcessorManifest) {
                // Read under the manifest's lock; a service missing from the manifest gets an
                // interval of 0, so any elapsed time allows a sync.
                ServiceProcessorManifest.serviceInfoRecords[serviceId]?.syncIntervalMins ?: 0
            }
            val syncIntervalMillis = syncIntervalMins * 60000L

            // This is 0 when there is no stored status or no recorded success, which forces a sync
            // below.
            val lastSyncTime: Long = serviceStatus?.virtualTimeOfLastSuccessfulSync ?: 0L

            // sync if we have not yet successfully synced
            if (lastSyncTime > 0L) {
                // take bootdatetime into account
                val nowVirtual = ClockSync.readLong("bootDateTime") +
                        SystemClock.elapsedRealtime()

                // Example: a last sync at 1,000,000 with a 30-minute interval (1,800,000 ms)
                // allows a sync once virtual now exceeds 2,800,000. A now below 1,000,000 means
                // the virtual clock went backwards and also allows it.
                val intervalPassed = nowVirtual > (lastSyncTime + syncIntervalMillis)
                        || nowVirtual < lastSyncTime
                if (!intervalPassed) {
                    val lastSyncText = TimestampFormatter.format(Date(lastSyncTime))
                    AppLogger.logVerbose(serviceId, "ServiceProcessor skipping sync due to last sync time " +
                            "$lastSyncText and interval $syncIntervalMins minutes")
                }
                intervalPassed
            }
            else {
                true
            }
        }

            if (canSyncNow) {
                syncTrigger = trigger
                // A fresh semaphore with its permit taken replaces the old one before the launch,
                // so a blocking caller waits on this sync rather than a previous one.
                syncLock = Semaphore(1, 1)
                syncInProgress = true
                lastSyncDate = Date()

                // run the sync on the IO dispatcher

                applicationScope.launch {
                    try {
                        withContext(Dispatchers.IO) {
                            syncManager.sync()
                        }
                    }
                    catch (e: Exception) {
                        // The exception is logged and not rethrown, so it does not propagate to
                        // applicationScope.
                        AppLogger.reportError(serviceId, "Failed to sync now: ${e.message}")
                    }
                }

                // if blocking = true, wait until the sync releases the lock

                if (blocking) {
                    // Blocks the calling thread itself, not just a coroutine, until the current
                    // syncLock gets a permit back.
                    runBlocking {
                        syncLock.acquire()
                    }
                }
            }
    }

    /**
     * Called when the sync is complete.
     */
    fun onSyncComplete(result: SyncResult) {
        // Rejects a second completion call for the same sync, and any call made when no sync was
        // started.
        if (!syncInProgress) {
            AppLogger.reportError(serviceId, "onSyncComplete called but sync is already complete - ignoring")
            return
        }

        AppLogger.logVerbose(serviceId, "onSyncComplete ${result.syncActivityResult}, ${result.message}")

        syncInProgress = false
        timeoutTimer?.cancel()
        timeoutTimer = null
        // Runs synchronously, before the result is handled on applicationScope, which may happen
        // after this method returns.
        syncManager.onSyncComplete()

        applicationScope.launch {
            syncManager.handleSyncResult(result)
        }
    }

    fun postEvent(event: String) {
        AppLogger.logVerbose(serviceId, "ServiceProcessor event {1}", event)
    }

    fun onConnectionStateChanged(value: String) {
        connectionState = value
        if (value == "DONE_DISCONNECTING") {
            val activity = webView
            if (activity != null) {
                // The status is written for the processor held by the activity, which need not be
                // this one.
                val processor = activity.processor
                if (processor != null) {
                    val status = ConnectionState.NOT_CONNECTED
                    val serviceStatus = Service2(processor.serviceId, status)
                    CoreHolder.reconnectNotifier?.updateReconnectNotification(
                        com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext,
                        processor.serviceId,
                        status
                    )
                    // The activity is finished (result 2) only after the service's profiles and
                    // tokens are cleared and the NOT_CONNECTED status has been written.
                    AccountMeterState.coroutineScope.launch(block = ServiceStatusMarker(serviceStatus, activity))
                }
            }
        }
        else if (value == "DONE_CONNECTING" && queuedUpdates.isEmpty()) {
            // tell the web view the connection is done, passing the profile name
            val activity = webView
            if (activity != null) {
                val name = profileName
                // Runs on the activity's UI thread, using the profile name read just before.
                activity.runOnUiThread(ProfileNameRunnable(1, activity, name))
            }
        }
    }
}
