/*
 * Per-permission answers of the user: 1 once granted, else the number of denials.
 */
package com.quavatix.usagemonitor.android.settings

object MonitorToggle {
    val store = SettingsStore("MonitorToggle")
}
