/*
 * When invoked, passes the context and SyncReason.Manual to PeriodicSyncWorker.syncScheduler and
 * does nothing else itself.
 */
package com.quavatix.accountmeter.sdk.external

import android.content.Context
import com.quavatix.accountmeter.sdk.internal.background.PeriodicSyncWorker
import com.quavatix.accountmeter.sdk.internal.data.SyncReason

class ManualSyncLauncher(private val context: Context) {

    suspend operator fun invoke() {
        PeriodicSyncWorker.syncScheduler.sync(context, SyncReason.Manual)
    }
}
