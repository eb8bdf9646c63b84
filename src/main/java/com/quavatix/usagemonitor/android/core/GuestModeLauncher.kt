/*
 * Switches the stored guestModeActive flag on or off and, when monitoring is allowed, restarts the
 * monitors and sends ACTION_START to LocalService so the change takes effect. Each call acts only
 * on a real transition, so repeating it does nothing.
 */
package com.quavatix.usagemonitor.android.core

import android.content.Context

import com.quavatix.usagemonitor.android.localservice.LocalService
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.utils.RMLog

// Handles toggling of guest mode
internal object GuestModeLauncher {
    fun startGuestMode(context: Context) {
        if (!InternalSettings.getBoolean("guestModeActive")) {
            // The flag is committed before the restart, so the monitors and the service are
            // restarted only after the new value is stored.
            val editor = InternalSettings.getEditor()
            editor.set("guestModeActive", true)
            editor.commit()

            if (MonitorManager.canMonitor()) {
                RMLog.logV("LocalServiceLauncher - stopMonitoringAndRestartIfAllowed end reason = startGuestMode start reason = startGuestMode")
                MonitorManager.restartMonitors("startGuestMode", "startGuestMode")
                LocalService.sendAction(context, "com.quavatix.localservice.ACTION_START")
            }
        }
    }

    fun endGuestMode(context: Context) {
        // Mirrors startGuestMode: nothing happens unless guest mode is currently active.
        if (InternalSettings.getBoolean("guestModeActive")) {
            val editor = InternalSettings.getEditor()
            editor.set("guestModeActive", false)
            editor.commit()

            if (MonitorManager.canMonitor()) {
                RMLog.logV("LocalServiceLauncher - stopMonitoringAndRestartIfAllowed end reason = endGuestMode start reason = endGuestMode")
                MonitorManager.restartMonitors("endGuestMode", "endGuestMode")
                LocalService.sendAction(context, "com.quavatix.localservice.ACTION_START")
            }
        }
    }
}
