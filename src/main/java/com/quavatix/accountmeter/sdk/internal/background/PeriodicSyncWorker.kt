/*
 * Periodic WorkManager job that hands the sync decision to syncScheduler.sync with
 * SyncReason.Periodic and returns its Result unchanged.
 */
package com.quavatix.accountmeter.sdk.internal.background

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quavatix.accountmeter.sdk.internal.data.SyncReason
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class PeriodicSyncWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        AppLogger.logVerbose(null, "Background Worker triggered")
        return syncScheduler.sync(applicationContext, SyncReason.Periodic)
    }

    companion object {
        /**
         * Companion members are created once per process and shared by every run of this worker.
         * SupervisorJob keeps one failed child coroutine from cancelling the others.
         */
        val scope = CoroutineScope(SupervisorJob())
        val syncScheduler = SyncScheduler()
    }
}
