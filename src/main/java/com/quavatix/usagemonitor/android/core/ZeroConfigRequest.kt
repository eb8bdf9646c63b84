/*
 * Registers this device with the vendor's server (urlRegistration): by a provider id from the
 * install referrer (zero-config) or by the user's name and credentials. The answer's clientId,
 * displayName and panelistId are stored in PassiveSettings and the result goes to the app as a
 * broadcast: ACTION_REGISTRATION_SUCCEEDED, or ACTION_REGISTRATION_FAILED with reason 0 (rejected
 * credentials), 1 (no connection), 2 (server error) or 3 (unreadable answer).
 */
package com.quavatix.usagemonitor.android.core

import com.quavatix.usagemonitor.android.network.HttpRequest
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.BroadcastQueue
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import org.json.JSONObject

class ZeroConfigRequest(
    private val provId: String?,
    private val username: String?,
    private val credentials: String?,
    private val clientIdentifier: String?
) {
    companion object {
        /** The zero-config request in progress: provider id, user name and credentials. */
        var lastProvId: String? = null
        var lastUsername: String? = null
        var lastCredentials: String? = null
    }

    fun execute(): Boolean {
        val url = PassiveSettings.getString("urlRegistration")
        if (url.isNullOrEmpty()) return fail(2)
        val params = HashMap<String, String>()
        provId?.let { params["provId"] = it }
        username?.let { params["username"] = it }
        credentials?.let { params["credentials"] = it }
        clientIdentifier?.let { params["clientIdentifier"] = it }
        params["deviceId"] = DeviceEnvironment.deviceId
        val reply = HttpRequest(url, params).execute()
        if (reply.code == 401) return fail(0)
        if (reply.code == -1) return fail(1)
        val body = reply.body
        if (!reply.success || body == null) return fail(2)
        try {
            val json = JSONObject(String(body, Charsets.UTF_8))
            val editor = PassiveSettings.getEditor()
            editor.set("clientId", json.getString("clientId"))
            editor.set("displayName", json.optString("displayName"))
            editor.set("panelistId", json.optString("panelistId"))
            username?.let { editor.set("userEmailAddress", it) }
            editor.commit()
        } catch (e: Exception) {
            ErrorLogger.reportError("ZeroConfigRequest.execute", e)
            return fail(3)
        }
        BroadcastQueue.post(BroadcastQueue.REGISTRATION_SUCCEEDED)
        MonitorManager.getSettingsBlocking()
        MonitorManager.startMonitoringAsync("registration")
        return true
    }

    private fun fail(reason: Int): Boolean {
        BroadcastQueue.post(reason)
        return false
    }
}
