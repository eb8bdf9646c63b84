/*
 * Writes the SDK's state report (for the debug screen and the support email) through the
 * formatter's header, title, key/value and footer parts.
 */
package com.quavatix.usagemonitor.android.core

import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.localservice.LocalServiceLauncher
import com.quavatix.usagemonitor.android.settings.PassiveSettings

abstract class ReportFormatter {
    abstract fun appendHeader(sb: StringBuilder)
    abstract fun appendFooter(sb: StringBuilder)
    abstract fun appendTitle(title: String, sb: StringBuilder)
    abstract fun appendKeyValue(sb: StringBuilder, key: String, value: String?)

    fun report(): String {
        val sb = StringBuilder()
        appendHeader(sb)
        appendTitle("Usage monitor", sb)
        appendKeyValue(sb, "clientId", PassiveSettings.getString("clientId"))
        appendKeyValue(sb, "deviceId", DeviceEnvironment.deviceId)
        appendKeyValue(sb, "appVersion", DeviceEnvironment.getAppVersionName())
        appendKeyValue(sb, "sdkActivated", UMSDK.isSDKActivated().toString())
        appendKeyValue(sb, "canMonitor", MonitorManager.canMonitor().toString())
        appendKeyValue(sb, "diagnostics", LocalServiceLauncher.diagnosticsJson().toString(2))
        appendFooter(sb)
        return sb.toString()
    }
}
