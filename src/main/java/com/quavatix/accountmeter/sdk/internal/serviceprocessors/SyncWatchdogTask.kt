/*
 * Timer task, armed when a sync starts, that forces completion of a sync which runs past its
 * allowed time.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import com.quavatix.accountmeter.sdk.internal.data.SyncStatus
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import java.util.TimerTask

internal class SyncWatchdogTask(private val serviceProcessor: ServiceProcessor) : TimerTask() {
    override fun run() {
        // It acts only while a sync is still marked in progress, so an already finished sync is
        // left alone; otherwise the overrun is reported and completed as InternalError.
        if (serviceProcessor.syncInProgress) {
            AppLogger.reportError(
                serviceProcessor.serviceId,
                "Watchdog timer expired before sync ended - timeout"
            )
            serviceProcessor.onSyncComplete(SyncResult(SyncStatus.InternalError, "Timeout"))

        }
    }
}
