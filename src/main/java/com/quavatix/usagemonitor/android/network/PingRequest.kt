/*
 * Pings the pingUrl setting, carrying the client key so the server can tell the device is alive.
 */
package com.quavatix.usagemonitor.android.network

import com.quavatix.usagemonitor.android.settings.PassiveSettings

class PingRequest(url: String, params: Map<String, String>?) :
    HttpRequest(url, params ?: mapOf("clientKey" to (PassiveSettings.getString("clientId") ?: "")))
