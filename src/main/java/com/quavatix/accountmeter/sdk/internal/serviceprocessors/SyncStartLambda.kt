/*
 * Starts a sync at the processor's chosen priority: with a connected network it posts START_SYNC
 * and launches SyncExecutionLambda in the sync manager's scope, otherwise it completes at once
 * with ConnectivityIssue. It then arms a watchdog timer that runs SyncWatchdogTask after the
 * service's maximum sync time.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.net.ConnectivityManager
import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import com.quavatix.accountmeter.sdk.internal.data.SyncStatus
import java.util.Timer
import kotlinx.coroutines.launch

internal class SyncStartLambda(private val serviceProcessor: ServiceProcessor) {
    suspend operator fun invoke() {
        //execute the sync
        val syncManager = serviceProcessor.syncManager
        val syncType = serviceProcessor.syncPriority
        AMLog.logV("JavaScriptSyncEngine doSync, sync type $syncType")
        syncManager.syncMode = syncType
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline.
        val connectivityManager = syncManager.context.getSystemService("connectivity") as ConnectivityManager?
        val processor = syncManager.serviceProcessor
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            processor.postEvent("START_SYNC")
            syncManager.scope.launch { WebViewCreator(syncManager).run() }
        } else {
            processor.onSyncComplete(SyncResult(SyncStatus.ConnectivityIssue, "No network"))
        }

        //start the watchdog trigger
        serviceProcessor.timeoutTimer = Timer("Sync Watchdog")

        //trigger the sync watchdog after the service's max sync time, 60 seconds by default
        var retryCountSecs = 0
        var  value: ServiceProcessorManifestItem?
        synchronized(ServiceProcessorManifest) {
            value = ServiceProcessorManifest.items[serviceProcessor.serviceId]
            retryCountSecs = if (value is ServiceProcessorManifestItem)
                value!!.maxSyncTimeSecs
            else
                0 //default to 60 seconds
        }

        // A manifest value of zero or less, or no manifest entry, falls back to 60 seconds; e.g. a
        // value of 90 schedules the watchdog after 90,000 ms.
        if (retryCountSecs <= 0) {
            serviceProcessor.retryCount = 60
        } else {
            serviceProcessor.retryCount = retryCountSecs
        }

        serviceProcessor.timeoutTimer?.schedule(SyncWatchdogTask(serviceProcessor), serviceProcessor.retryCount * 1000L)
    }
}
