/*
 * A monitor collects one kind of usage data over a DGP period. MonitorGroup starts it when its
 * enableMonitor_<id> setting is on, takes its data at each period end and resets it to the next.
 */
package com.quavatix.usagemonitor.android.monitors

import com.quavatix.usagemonitor.android.utils.VirtualDate
import org.json.JSONObject

abstract class BaseMonitor(val id: String) {
    var isRunning = false
        private set

    open fun start(dgpStartDate: VirtualDate) { isRunning = true }
    open fun stop() { isRunning = false }
    open fun reset(dgpStartDate: VirtualDate) {}

    /** The period's data, null when there is nothing to report. */
    abstract fun getDgpData(dgpStartDate: VirtualDate, dgpEndDate: VirtualDate, fieldEncryptionKey: ByteArray): JSONObject?
}
