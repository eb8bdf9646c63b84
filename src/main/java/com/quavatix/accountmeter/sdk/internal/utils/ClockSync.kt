/*
 * Keeps an estimate of the device boot moment, measured on a server clock, so that event times can
 * be corrected. syncTime fetches the server time and derives two values: boot time, as server time
 * minus elapsedRealtime, and drift, as server time minus the device clock. It stores both when the
 * boot estimate moved by more than a jitter threshold. currentTime adds elapsedRealtime to the
 * stored boot time and refreshes the stored drift. toAdjustedTime shifts a device timestamp by
 * that drift. Writes to the correction store are serialised on lock.
 */
package com.quavatix.accountmeter.sdk.internal.utils

import android.os.SystemClock
import com.quavatix.accountmeter.sdk.internal.network.NetworkClient
import com.quavatix.accountmeter.sdk.internal.network.NetworkRequest
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.SettingsEditBatch
import com.quavatix.accountmeter.sdk.internal.settings.StoreEditor
import com.quavatix.accountmeter.sdk.internal.settings.TimeCorrectionSettings
import org.json.JSONException
import java.util.Date
import kotlin.math.abs

internal object ClockSync {
    /**
     * ErrorLog reads this flag to choose between corrected time and the device clock.
     */
    var driftApplied = false
    private val lock = Any()

    fun getLong(key: String): Long = readLong(key)

    fun readLong(key: String): Long {
        val store = (TimeCorrectionSettings.instance.store)
        return store.getLong(key)
    }

    fun currentTime(): VirtualDate {
        val now = Date()
        val elapsedRealtime = SystemClock.elapsedRealtime()

        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. Adding it
        // to the stored boot time therefore follows the server clock even if the device clock is
        // reset.
        val bootDateTime = Date(readLong("bootDateTime") + elapsedRealtime);

        synchronized(lock) {
            val currentDrift = bootDateTime.getTime() - now.getTime();

            val corrections = TimeCorrectionSettings.instance
            val store2 = (corrections.store as PersistentStore)
            val batch = StoreEditor(store2)

            val dirty = HashSet<String>()

            // The store is written only when the value has changed, which avoids a commit and a
            // key notification on every call.
            if (store2.getLong("clockDrift") != currentDrift) {
                dirty.add("clockDrift")
                batch.modifications.put("clockDrift", currentDrift.toString())
            }

            if (dirty.size > 0) {
                batch.commit()
                corrections.onKeysAffected(dirty)
            }
        }

        return VirtualDate(bootDateTime);
    }

    /**
     *  Applies the previously-calculated clock drift to the given event time.
     */
    fun toAdjustedTime(eventTime: Date): VirtualDate {
        // Example: a stored drift of +10000 moves an event recorded at 5000 ms to 15000 ms.
        val drift = readLong("clockDrift")
        val result = Date(eventTime.getTime() + drift);
        return VirtualDate(result);
    }


    fun syncTime() {
        var store = (AccountMeterSettings.store)
        // Without a configured URL, the method returns without syncing.
        val ipv4TimeSyncUrl = store.getString("ipv4TimeSyncUrl") ?: return;
        NetworkRequest(ipv4TimeSyncUrl, null)
        val response = NetworkClient.get(ipv4TimeSyncUrl, null)
        var sucTime = -1L

        if (response.success) {
            try {
                val dataResponse = response.parseJson()
                if (dataResponse != null) {
                    // ServerTimeUtc is read as seconds in a double and converted to milliseconds;
                    // for example, 1.5 becomes 1500.
                    sucTime = (dataResponse.getDouble("ServerTimeUtc") * 1000.0).toLong();
                }
            } catch (e: JSONException) {
                com.quavatix.accountmeter.sdk.internal.utils.AMLog.logE("Error parsing Time Sync JSON " + e.message)
            }
        }

        // -1 means "no value", so a failed request, a parse error or a null body all leave
        // serverTime null.
        val serverTime = if (sucTime != -1L && response.success) sucTime else null

        // Are we going to honor the server time in this response?
        if (serverTime != null) {
            val now = Date()
            val snow = SystemClock.elapsedRealtime()

            // Estimate the user's boot date time, and the drift between their clock and the server time
            val bootDateTime = serverTime - snow;
            val driftFromServer = serverTime - now.getTime()

            // Check if the boot time value is off by more than the jitter threshold. If the boot time has
            // changed by a trivial amount, it is likely just network jitter, and we don't have to update it.
            // This avoids constantly overwriting the stored value when it doesn't make much difference,
            // while ensuring we still set the value once it falls out of alignment.
            val jitterThreshold = store.getLong("jitterThreshold")

            val bootError = abs(bootDateTime - readLong("bootDateTime"));
            // Example: with a threshold of 200 ms, a boot estimate 150 ms away from the stored one
            // is ignored, while one 300 ms away replaces both stored values.
            if (bootError > jitterThreshold) {
                synchronized(lock) {
                    val corrections = TimeCorrectionSettings.instance
                    val store2 = (corrections.store as PersistentStore)
                    val batch = SettingsEditBatch(corrections, store2)

                    // Use the server time as our reference going forward.
                    batch.putLong(bootDateTime, "bootDateTime")

                    // Update our Clock Drift with the latest estimate
                    batch.putLong(driftFromServer, "clockDrift")

                    batch.commit()
                }
            }
        }
    }
}
