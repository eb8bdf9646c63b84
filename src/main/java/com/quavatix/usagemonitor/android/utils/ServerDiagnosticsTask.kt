/*
 * Checks that each server the SDK uses answers, and logs the result of each.
 */
package com.quavatix.usagemonitor.android.utils

import com.quavatix.usagemonitor.android.network.HttpRequest
import com.quavatix.usagemonitor.android.settings.PassiveSettings

class ServerDiagnosticsTask : Runnable {
    override fun run() {
        for (key in listOf("ipv4TimeSyncUrl", "ipv6TimeSyncUrl", "pingUrl")) {
            val url = PassiveSettings.getString(key)
            if (url.isNullOrEmpty()) continue
            RMLog.logV("ServerDiagnostics $key $url -> ${HttpRequest(url).execute().code}")
        }
    }
}
