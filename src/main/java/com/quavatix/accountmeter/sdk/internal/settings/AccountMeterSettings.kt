/*
 * Builds the default values for the account meter settings store and answers prefix queries over
 * it. reset wraps the current store in a StoreEditor and keeps the server group, device id and
 * install referrer. It then queues defaults, which the editor applies only to keys missing at the
 * start, or to every key after an erase. getServerUrls turns a server group into the endpoint
 * pairs that reset writes, and onKeysAffected passes change notifications on to listeners.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object AccountMeterSettings :
    AbstractSettings("rushsdk_AccountMeterSettings") {

    init {
        val threadPoolExecutor = ThreadPoolExecutor(
            0, 1, 1,
            TimeUnit.SECONDS, LinkedBlockingQueue(), RejectedHandler()
        )

        // Runs once, when the object is first used, and fills in any missing defaults without
        // erasing stored values.
        reset(false)

    }

    override fun reset(erase: Boolean) {
        val editor = StoreEditor(::store.invoke())

        // These values are read before any erase so that an erase keeps them. Clearing keysAtStart
        // makes every default below apply, including these kept values.
        val serverGroupId = ::store.invoke().getString("serverGroupId")
        val lastDeviceIdGuid = ::store.invoke().getString("deviceIdGuid")
        val installReferrer = ::store.invoke().getString("installReferrer")

        if (erase) {
            editor.modifications.clear()
            editor.keysAtStart.clear()
            editor.hasClear_ = true
        }

        editor.putDefaultString("serverGroupId", serverGroupId ?: "")
        editor.putDefaultString("deviceIdGuid", lastDeviceIdGuid ?: "")
        editor.putDefaultString("installReferrer", installReferrer ?: "")

        val urls = if (serverGroupId != null && serverGroupId.isNotEmpty()) getServerUrls(serverGroupId) else getServerUrls("www.metrics-host.example")
        for (url in urls) {
            editor.putDefaultString(url.first, serverUrl(url.second))
            AMLog.logV("setDefault " + url.first + " = " + url.second)
        }

        editor.putDefaultInt(0, "revision")

        // Defaults are stored as strings, so 60 * 60 becomes "3600" and 50 * 1024 becomes "51200".
        editor.putDefaultInt(1800, "dgpInterval")
        editor.putDefaultInt(
            60 * 60,
            "dgpUploadIntervalNonroaming"
        )
        editor.putDefaultInt(900, "heartbeatInterval")
        editor.putDefaultInt(3600, "settingsInterval")
        editor.putDefaultInt(50 * 1024, "dgpUploadFileSizeThreshold")

        //Set default jitter threshold
        if (!editor.keysAtStart.contains("jitterThreshold")) {
            // This follows the same rule as putDefaultInt but is written directly: "2000" is
            // queued only when the key was absent at the start.
            editor.modifications["jitterThreshold"] = (2000).toString()
        }

        //Set default time sync urls
        editor.putDefaultString("ipv4TimeSyncUrl", serverUrl("https://config.prod-zone.example/"))
        editor.putDefaultString("ipv6TimeSyncUrl", serverUrl("https://config-ipv6.prod-zone.example/"))

        // One commit applies all the queued defaults together.
        editor.commit()
    }

    /**
     * The vendor host of url is replaced by the system property accountmeter.server.url when it
     * is set, e.g. "http://localhost:8080/am/".
     */
    fun serverUrl(url: String): String =
        System.getProperty("accountmeter.server.url")?.let { url.replaceFirst(Regex("^https://[^/]+/"), it) } ?: url

    /**
     * Returns the serverGroupId pair first, then five endpoint pairs for either known host. Any
     * other value yields only that one pair, so reset writes no endpoint keys for it.
     */
    fun getServerUrls(url: String): ArrayList<Pair<String, String>> {
        val list = ArrayList<Pair<String, String>>(5)
        //Server group
        list.add(Pair("serverGroupId", url))

        if (url == "www.metrics-host.example") {
            list.add(Pair("urlRegistration", "https://api.vendor-api.example/v1/registration/account-meter"))
            list.add(Pair("urlGetSettings", "https://api.vendor-api.example/v1/settings"))
            list.add(Pair("urlDgpUpload", "https://upload.metrics-host.example/v1/dgp"))
            //In App messaging Urls
            list.add(Pair("inAppMessagingSubscribeUrl", "https://api.prod-zone.example/v1/pubnub-gateway/subscribe"))
            list.add(Pair("inAppMessagingStatusUrl", "https://api.prod-zone.example/v1/inapp-messaging/statuses"))

        } else if (url == "dev.metrics-host.example") {
            list.add(Pair("urlRegistration", "https://api-dev.dev-zone.example/v1/registration/account-meter"))
            list.add(Pair("urlGetSettings", "https://api-dev.dev-zone.example/v1/settings"))
            list.add(Pair("urlDgpUpload", "https://api.dev-zone.example/v1/dgp"))
            //In App messaging Urls
            list.add(Pair("inAppMessagingSubscribeUrl", "https://secondary-api-dev.dev-zone.example/v1/pubnub-gateway/subscribe"))
            list.add(Pair("inAppMessagingStatusUrl", "https://secondary-api-dev.dev-zone.example/v1/inapp-messaging/statuses"))
        }
        else {
            AMLog.logE("AccountMeterSettings.getServerUrls - unknown server id: $url")
        }
        return list
    }

    override fun onKeysAffected(keysAffected: HashSet<String>) {
        // The listener list is copied under the object's monitor. Callbacks then run outside the
        // lock, and a listener may add or remove listeners while it is being notified.
        synchronized(this) { ArrayList(listeners) }.forEach { it.onSettingsChanged(keysAffected) }
    }

    /**
     * Returns the part after "prefix." of each key whose stored value does not read as true.
     * Example: with "feature.a"="false" and "feature.b"="true", the prefix "feature" gives ["a"].
     */
    fun getKeysWithPrefix(filterPrefix: String): Array<String> {
        val result = ArrayList<String>()
        val prefixDotLength = "$filterPrefix.".length
        val store1 = store as PersistentStore
        for (key in store1.getKeys()) {
            if (key.startsWith("$filterPrefix.")) {
                if (!store1.getBoolean(key)) {
                    result.add(key.substring(prefixDotLength))
                }
            }
        }
        return result.toTypedArray()
    }

}
