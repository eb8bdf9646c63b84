/*
 * Rejection policy of the settings executor: a task that cannot be queued is logged and dropped.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

class RejectedHandler : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        AMLog.logE("Settings task rejected: $r")
    }
}
