/*
 * Tracks whether the device still gives monitoring every permission it needs, and tells the app
 * (ACTION_UPDATE_STATE) when that changes.
 */
package com.quavatix.usagemonitor.android.diagnostics

import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.utils.BroadcastQueue
import com.quavatix.usagemonitor.android.utils.MonitoringPermissions

object ComplianceManager {
    fun updateState() {
        val status = MonitoringPermissions.checkPermissions(ContextProvider.getApplicationContext())
        if (status != MonitoringPermissions.permissionStatus) {
            MonitoringPermissions.permissionStatus = status
            BroadcastQueue.notifyChanged()
        }
    }
}
