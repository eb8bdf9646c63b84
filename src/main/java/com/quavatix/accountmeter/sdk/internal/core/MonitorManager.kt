/*
 * Drives the DGP cycle. saveDgpAndReset builds a payload, encrypts it and stores it in
 * Environment2.dgpStore. uploadDgpFilesBlocking then sends the stored files, and
 * fetchSettingsBlocking refreshes the account meter settings. Each successful step records a
 * virtual timestamp in InternalSettings2. startReason and startTime carry the end of one DGP
 * into the start of the next. The blocking methods are synchronized on this object so they cannot
 * interleave, and the async entry points keep that work off the main thread.
 */
package com.quavatix.accountmeter.sdk.internal.core

import android.os.Looper
import android.os.SystemClock
import com.quavatix.accountmeter.sdk.internal.dgp.DgpEncryptor
import com.quavatix.accountmeter.sdk.internal.dgp.DgpPayload
import com.quavatix.accountmeter.sdk.internal.utils.VirtualDate
import com.quavatix.accountmeter.sdk.internal.monitors.AccountMeterDgp
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.SettingsFetchTask
import com.quavatix.accountmeter.sdk.internal.settings.StoreEditor
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync
import com.quavatix.accountmeter.sdk.internal.utils.ErrorLog
import java.security.SecureRandom
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.runBlocking
import org.json.JSONException

object MonitorManager {

    /**
     * Replaced by each end reason, so the next DGP starts with the reason the previous one ended
     * with.
     */
    @JvmField
    var startReason: String = "startedByUser"
    /**
     * Null until the first save, so the first DGP after startup gets no start/end details.
     */
    @JvmField
    var startTime: VirtualDate? = null
    /**
     * Reflects only the most recent upload attempt.
     */
    @JvmField
    var uploadFailed = false

    @JvmStatic
    fun checkThread(str: String) {
        // Only logs which thread the call came from; it does not stop work on the UI thread.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logE("$str called on UI thread")
        } else {
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("$str called on background thread")
        }
    }

    /**
     * Starts the next DGP for the given reason; its start time is the startTime the caller set.
     */
    @JvmStatic
    fun startDgpAsync(dgpStartReason: String) {
        startReason = dgpStartReason
    }

    @JvmStatic
    fun endDgpAsync(dgpEndReason: String) {
        val task = EndDgpTask(dgpEndReason)

        // On the main thread the task moves to a new thread; elsewhere it runs synchronously and
        // the caller blocks until it finishes.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            Thread(task).start()
        } else {
            task.run()
        }
    }

    @JvmStatic
    fun endDgpAndTrack(dgpEndReason: String) {
        val task = EndDgpTask(dgpEndReason)

        // Uses the same dispatch as endDgpAsync.
        if (Looper.getMainLooper().thread === Thread.currentThread()) Thread(task).start() else task.run()
    }

    @Synchronized fun fetchSettingsBlocking() {
        checkThread("MonitorManager.getSettingsBlocking")
        val clientId = AccountMeterSettings.getString("clientId")
        var success = false
        // An exception is printed and counts as a failed fetch.
        try {
            success = SettingsFetchTask(AccountMeterSettings, clientId).call()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Fetch of account meter settings complete. Result = $success")
        if (success) {
            // Virtual time is the stored boot time plus time since boot, e.g. bootDateTime
            // 1,000,000 and elapsedRealtime 5,000 give 1,005,000.
            val currentVirtualTimeMs = ClockSync.readLong("bootDateTime") + SystemClock.elapsedRealtime()
            val store = InternalSettings2.store
            val storeEditor = StoreEditor(store)
            val queue = HashSet<String>()
            // The timestamp is written and reported to InternalSettings2.b only when it differs
            // from the stored value.
            if (store.getLong("lastSettingsDownloadVirtualTime") != currentVirtualTimeMs) {
                queue.add("lastSettingsDownloadVirtualTime")
                storeEditor.modifications.put("lastSettingsDownloadVirtualTime", currentVirtualTimeMs.toString())
            }
            if (queue.size > 0) {
                storeEditor.commit()
                InternalSettings2.onKeysAffected(queue)
            }
        }
    }

    @Synchronized fun uploadDgpFilesBlocking() {
        checkThread("MonitorManager.uploadDgpFilesBlocking")
        val clientId = AccountMeterSettings.getString("clientId")
        // Starting at true means a missing or empty clientId skips the upload but still counts as
        // success and updates the upload timestamp.
        var success = true
        if (clientId != null && clientId.length > 0) {
            success = Environment2.dgpStore.upload(clientId)
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("MonitorManager Upload of DGP files complete. Result = $success")
        }
        if (success) {
            val currentVirtualTimeMs = ClockSync.readLong("bootDateTime") + SystemClock.elapsedRealtime()
            val store = InternalSettings2.store
            val storeEditor = StoreEditor(store)
            val queue = HashSet<String>()
            if (store.getLong("lastDgpUploadVirtualTime") != currentVirtualTimeMs) {
                queue.add("lastDgpUploadVirtualTime")
                storeEditor.modifications.put("lastDgpUploadVirtualTime", currentVirtualTimeMs.toString())
            }
            if (queue.size > 0) {
                storeEditor.commit()
                InternalSettings2.onKeysAffected(queue)
            }
        }
        uploadFailed = !success
    }

    @Synchronized fun saveDgpAndReset(dgpEndReason: String) {
        checkThread("MonitorManager.saveDgpAndResetBlocking")

        // 32 fresh random bytes per DGP are handed to the payload through addEncryptionFields.
        val keyBytes = ByteArray(32)

        SecureRandom().nextBytes(keyBytes)
        val payload = DgpPayload()
        val dgpTime = ClockSync.currentTime()
        if (startTime != null) {
            payload.addStartEnd(startTime!!, startReason, dgpTime, dgpEndReason)
        }
        payload.addEncryptionFields(keyBytes)
        payload.collectGlobal()
        payload.collectDiagnostic()
        val accountMeterDgp = AccountMeterDgp()

        // The accountMeter section is built with an empty monitors list.
        accountMeterDgp.entries = emptyList()
        accountMeterDgp.monitorsList = accountMeterDgp.entries
        val accountMeterJson = accountMeterDgp.toJson()

        var json = null as String?
        try {
            // A failure to attach the accountMeter section is logged, and saving continues without
            // it.
            payload.startEndDetails.put("accountMeter", accountMeterJson)
        } catch (e: JSONException) {
            ErrorLog.recordLimited("Error collecting DGP data for monitor accountMeter", e)
        }
        try {
            // Serialized with an indent of 4 spaces; on failure json stays null.
            json = payload.toJson().toString(4)
        } catch (e: JSONException) {
            ErrorLog.recordLimited("Error collecting DGP data", e)
        }
        // If serialization or encryption fails, nothing is stored and lastDgpCreatedVirtualTime is
        // not updated, but startReason and startTime still roll forward below.
        if (json != null) {
            val encryptedDgp = DgpEncryptor(json, keyBytes).encrypt()
            if (encryptedDgp != null) {
                Environment2.dgpStore.save(payload.timestamp, encryptedDgp)
                com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Saved DGP " + payload.timestamp + " with start reason " + this.startReason + " and end reason " + dgpEndReason)
                val store = InternalSettings2.store
                val storeEditor = StoreEditor(store)
                val queue = HashSet<String>()
                // Records the DGP's own creation time from dgpTime, not the time of this write.
                val currentVirtualTimeMs = dgpTime.date.time
                if (store.getLong("lastDgpCreatedVirtualTime") != currentVirtualTimeMs) {
                    queue.add("lastDgpCreatedVirtualTime")
                    storeEditor.modifications.put("lastDgpCreatedVirtualTime", currentVirtualTimeMs.toString())
                }
                if (queue.size > 0) {
                    storeEditor.commit()
                    InternalSettings2.onKeysAffected(queue)
                }
            }
        }
        // Blocks this thread, still holding the object's lock, until send completes.
        runBlocking {
            accountMeterDgp.send()
        }
        // This DGP's time and end reason become the start values of the next DGP.
        startTime = dgpTime
        startReason = dgpEndReason
    }
}
