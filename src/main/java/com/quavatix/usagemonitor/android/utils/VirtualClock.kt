/*
 * The SDK's virtual clock: device time corrected by the offset to the time-sync server. A time
 * sync GETs the ipv4TimeSyncUrl and ipv6TimeSyncUrl settings; each answer ({ServerTimeUtc,
 * ClientIp}) is kept as the last config response of its kind and sets the offset.
 */
package com.quavatix.usagemonitor.android.utils

import com.quavatix.usagemonitor.android.network.HttpRequest
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import org.json.JSONObject
import java.util.Date

object VirtualClock {
    var lastIpv4ConfigResponse: JSONObject? = null
    var lastIpv6ConfigResponse: JSONObject? = null
    private var offsetMs = 0L

    fun performTimeSyncAndGetIpInformation(force: Boolean) {
        lastIpv4ConfigResponse = syncTime(PassiveSettings.getString("ipv4TimeSyncUrl")) ?: lastIpv4ConfigResponse
        lastIpv6ConfigResponse = syncTime(PassiveSettings.getString("ipv6TimeSyncUrl")) ?: lastIpv6ConfigResponse
    }

    private fun syncTime(url: String?): JSONObject? {
        if (url.isNullOrEmpty()) return null
        val sent = System.currentTimeMillis()
        val body = HttpRequest(url).execute().takeIf { it.success }?.body ?: return null
        return try {
            val json = JSONObject(String(body, Charsets.UTF_8))
            offsetMs = (json.getDouble("ServerTimeUtc") * 1000).toLong() - (sent + System.currentTimeMillis()) / 2
            json
        } catch (e: Exception) {
            ErrorLogger.reportError("VirtualClock.syncTime", e)
            null
        }
    }

    fun getCurrentVirtualTime(): Long = System.currentTimeMillis() + offsetMs

    fun createRealtimeTimestamp(type: Int) = VirtualDate(Date(getCurrentVirtualTime()), type)

    fun cloneTimestamp(date: VirtualDate, type: Int, keepTime: Boolean) = VirtualDate(Date(date.virtualTime.time), type)

    /** True when at least interval ms lie between last and now, or the clock went back past last. */
    fun intervalExceeded(now: Long, last: Long, interval: Long) = now < last || now - last >= interval
}
