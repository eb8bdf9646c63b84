/*
 * Fetches the passive settings from the server (MonitorManager.getSettingsBlocking).
 */
package com.quavatix.usagemonitor.android.core

class SettingsFetchTask : Runnable {
    override fun run() {
        MonitorManager.getSettingsBlocking()
    }
}
