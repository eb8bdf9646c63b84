/*
 * Builds one diagnostic upload payload out of JSON sections: a start/end record, device and build
 * details, diagnostic state, and logged errors. A caller fills the sections through addStartEnd,
 * addEncryptionFields, collectGlobal and collectDiagnostic, then calls toJson, which nests the
 * current section objects under dgp, global and diagnostic. addStartEnd and addEncryptionFields
 * both write into the same startEndDetails object, while each collect method builds a fresh object
 * and swaps it in. JSON failures are logged through ErrorLog rather than thrown, so a section may
 * end up only partly filled.
 */
package com.quavatix.accountmeter.sdk.internal.dgp

import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import android.text.TextUtils
import android.util.Base64
import com.quavatix.accountmeter.sdk.internal.utils.VirtualDate
import com.quavatix.accountmeter.sdk.internal.core.Environment2
import com.quavatix.accountmeter.sdk.internal.diagnostics.DiagnosticEvents
import com.quavatix.accountmeter.sdk.internal.diagnostics.DiagnosticPermission
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.LegalDocumentSettings
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.utils.ErrorLog
import com.quavatix.accountmeter.sdk.internal.utils.TimestampFormatter
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.RSAPublicKeySpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher

/**
 * The timestamp is fixed when an instance is created, so every collectGlobal call on the same
 * instance reports the same filename.
 */
class DgpPayload {
    companion object {
        /** The legal-document state goes into the first DGP of each process only. */
        var legalReported = false
    }

    /**
     * Creation time, formatted with hyphens and an underscore instead of colons or spaces;
     * collectGlobal reuses it as the filename value.
     */
    @JvmField
    val timestamp: String = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(Date())
    /**
     * Shared by addStartEnd and addEncryptionFields; being a val, both add keys to this one
     * object, which toJson embeds directly.
     */
    @JvmField
    val startEndDetails = JSONObject()
    /**
     * Replaced wholesale by collectGlobal and stays an empty object in toJson output until that
     * runs.
     */
    @JvmField
    var globalDetails = JSONObject()
    /**
     * Replaced wholesale by collectDiagnostic and stays an empty object in toJson output until
     * that runs.
     */
    @JvmField
    var diagnosticDetails = JSONObject()

    /**
     * Records the session bounds; the b value of each time argument must be a Date, rendered with
     * its offset by TimestampFormatter. Calling again overwrites the same four keys.
     */
    fun addStartEnd(
        startTime: VirtualDate,
        startReason: String,
        endTime: VirtualDate,
        endReason: String
    ) {
        try {
            startEndDetails.put("startTime", TimestampFormatter.formatWithOffset(startTime.date))
            startEndDetails.put("startReason", startReason)
            startEndDetails.put("endTime", TimestampFormatter.formatWithOffset(endTime.date))
            startEndDetails.put("endReason", endReason)
        } catch (e: JSONException) {
            ErrorLog.record("Error collecting DGP start and end details", e)
        }
    }

    /**
     * Wraps the given symmetric key with the customer RSA key from settings and stores it
     * Base64-encoded as symmetricKey; a missing, empty or unparsable key leaves symmetricKey
     * absent and only logs the error.
     */
    fun addEncryptionFields(fieldEncryptionKey: ByteArray) {
        val store = AccountMeterSettings.store
        val customerPublicKey = store.getString("customerPublicKey")
        val publicKeyFileName = store.getString("customerPublicKeyFileName")
        try {
            customerPublicKey?.takeIf { it.isNotEmpty() }?.let {
                try {
                    // parsePublicKey yields modulus and exponent bytes, or null, in which case
                    // nothing is added; BigInteger reads each array as big-endian two's
                    // complement.
                    PublicKeyParser.parsePublicKey(it)?.let { (modulusArray, exponentArray) ->
                        // Convert byte arrays to BigIntegers
                        val modulus = BigInteger(modulusArray)
                        val exponent = BigInteger(exponentArray)

                        // Create RSA public key spec
                        val keySpec = RSAPublicKeySpec(modulus, exponent)
                        val publicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)

                        // PKCS#1 v1.5 padding caps the input at the modulus size minus 11 bytes,
                        // so a 2048-bit key accepts at most 245 bytes of fieldEncryptionKey.
                        val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING")
                        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

                        // Encrypt the field encryption key
                        val encryptedBytes = cipher.doFinal(fieldEncryptionKey)

                        // Encode to Base64
                        val base64Encoded = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
                        // Stored beside the start and end keys, so toJson emits it inside the dgp
                        // section.
                        startEndDetails.put("symmetricKey", base64Encoded)

                    }
                } catch (e: Exception) {
                    ErrorLog.record("Invalid customer public key", e)
                }

            }
            // The file name is written independently of the key, whenever it is neither null nor
            // empty.
            if (!TextUtils.isEmpty(publicKeyFileName)) {
                startEndDetails.put("publicKeyFileName", publicKeyFileName)
            }
        } catch (e: JSONException) {
            ErrorLog.record("Error adding DGP encryption fields", e)
        }
    }

    /**
     * Rebuilds the global section from account settings, internal settings, Build properties and
     * fixed build metadata.
     */
    fun collectGlobal() {
        val store = AccountMeterSettings.store
        val settingsRevision = store.getInteger("revision")
        val clientKey = store.getString("clientId")
        // Taken from the construction timestamp, so repeated calls give the same filename.
        val fileName = timestamp
        val expGlobal: DgpStore = Environment2.dgpStore
        val installReferrer = store.getString("installReferrer")
        val json = JSONObject()
        try {
            json.put("filename", fileName)
            json.put("osName", "Android")
            json.put("osVersion", Build.VERSION.RELEASE)
            json.put("brandId", com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.packageName)
            json.put("deviceManufacturer", Build.MANUFACTURER)
            json.put("deviceModel", Build.MODEL)
            json.put("deviceBuildNumber", Build.DISPLAY)
            json.put("settingsRevision", settingsRevision)
            json.put("appVersion", Environment2.getAppVersion())
            json.put("sdkVersion", "3.0.2")
            val internalStore = InternalSettings2.store
            // These two come from the internal settings store rather than the account store used
            // above; a null value removes the key, since JSONObject.put with null removes the
            // mapping.
            json.put("advertiserId", internalStore.getString("advertiserId"))
            json.put("deviceToken", internalStore.getString("firebaseToken"))
            json.put("clientKey", clientKey)
            json.put("deviceId", Environment2.deviceId)
            json.put("deviceIdVersion", 2)
            json.put("installReferrer", installReferrer)
            json.put("gitBranch", "origin/master")
            json.put("gitCommit", "5e4c62ca340c402d42dd7005993141996ec2c068")
            json.put("jenkinsJobName", "Project-Rush-Master-(APKs)")
            json.put("jenkinsBuildNumber", "12")
            val calendar = Calendar.getInstance()
            // A fixed epoch-millisecond value, rendered through the same formatter as the session
            // times.
            calendar.timeInMillis = 1726743662200L
            val date = calendar.time
            json.put("buildDate", TimestampFormatter.formatWithOffset(date))
        } catch (e: JSONException) {
            ErrorLog.record("Error collecting global DGP data", e)
        }
        // Runs outside the try, so every key returned for enableGlobal is still applied to the
        // object even when a put above failed.
        AccountMeterSettings.getKeysWithPrefix("enableGlobal")?.forEach { key ->
            json.remove(key)
        }
        // Replaces the previous section rather than merging with it.
        globalDetails = json
    }

    /**
     * Rebuilds the diagnostic section: permission state, background-running settings,
     * notifications and a snapshot of the recorded events.
     */
    fun collectDiagnostic() {
        val diagnostic = JSONObject()
        try {
            // legal is added only while this shared flag is false; the flag is then set, so later
            // calls skip it.
            if (!legalReported) {
                diagnostic.put("legal", JSONObject(LegalDocumentSettings.store.getKeys().associateWith { LegalDocumentSettings.getString(it) }))
                legalReported = true
            }

            diagnostic.put("permission", DiagnosticPermission.permissionState())
            val androidBackgroundRunning = JSONObject()
            with(androidBackgroundRunning) {
                val pattern = (AccountMeterSettings.store).getString("androidPromptToIgnoreBatteryOptimisationPattern")
                put("promptToIgnoreBatteryOptimisationEnabled",
                    !pattern.isNullOrEmpty() && Regex(pattern).containsMatchIn("${Build.MANUFACTURER} ${Build.MODEL}"))
                val context = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
                // Without a PowerManager the optimisation is reported as disabled
                val batteryOptimisationDisabled = powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: true
                // True means the app is exempt from battery optimisation for its own package.
                put("batteryOptimisationDisabled", batteryOptimisationDisabled)
            }
            diagnostic.put("androidBackgroundRunning", androidBackgroundRunning)
            diagnostic.put("notifications", JSONObject().put("enabled",
                NotificationManagerCompat.from(com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext).areNotificationsEnabled()))
            // The mutex keeps events from changing while they are serialised; runBlocking blocks
            // the calling thread until the lock is held.
            runBlocking { DiagnosticEvents.mutex.lock() }
            val array: JSONArray = DiagnosticEvents.toJsonArray(DiagnosticEvents.events)
            runBlocking { DiagnosticEvents.mutex.unlock() }
            diagnostic.put("events", array)
        } catch (e: JSONException) {
            ErrorLog.record("Error collecting diagnostic DGP data", e)
        }

        // Same post-processing as collectGlobal, keyed by enableDiagnostic, and likewise applied
        // even after a failed put.
        AccountMeterSettings.getKeysWithPrefix("enableDiagnostic")?.forEach { key ->
            diagnostic.remove(key)
        }

        diagnosticDetails = diagnostic
    }

    /**
     * Assembles the payload from the current section objects without copying them, so later
     * changes to startEndDetails show up in the returned object.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            // Errors are gathered before the sections are attached, so anything the collect
            // methods logged beforehand is included.
            json.put("errors", ErrorLog.drainBuffer())
            json.put("dgp", startEndDetails)
            json.put("global", globalDetails)
            json.put("diagnostic", diagnosticDetails)
        } catch (e: JSONException) {
            ErrorLog.record("Error collecting DGP data", e)
        }
        return json
    }
}
