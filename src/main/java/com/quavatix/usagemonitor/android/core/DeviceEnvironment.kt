/*
 * Reads device and app facts for the rest of the SDK: carrier codes, the Wi-Fi hardware address, a
 * stable device identifier, the app's version and package name, root indicators and roaming state.
 * Every lookup goes through ContextProvider's application context, so that context must be
 * available before any member here is used. Most lookups catch their own exceptions, report them
 * through ErrorLogger and fall back to null, false or a default string rather than throwing. The
 * device identifier is the only member that writes state, storing a generated value in
 * PassiveSettings so later reads return the same id.
 */
package com.quavatix.usagemonitor.android.core

import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.ErrorLogger

import java.io.File
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

internal object DeviceEnvironment {
    // Where the DGP files are kept
    val fileStore = DgpStorage

    /** Never null: the object exists as soon as the ContextProvider has the app context. */
    val instance: DeviceEnvironment?
        get() = this

    fun storeDgp(id: String, data: ByteArray) = fileStore.store(id, data)

    /**
     * Returns a two-element array of mobile country code then network code, split from the
     * operator string, so "310260" gives ["310", "260"]. An operator string of three characters or
     * fewer, or any exception, leaves both entries null.
     */
    fun getMccMnc(): Array<String?> {
        val mccMnc = arrayOfNulls<String>(2)
        try {
            val telephonyManager = ContextProvider.getApplicationContext().getSystemService("phone") as TelephonyManager
            val networkOperator = telephonyManager.networkOperator
            if (networkOperator != null && networkOperator.length > 3) {
                mccMnc[0] = networkOperator.substring(0, 3)
                mccMnc[1] = networkOperator.substring(3)
            }
        } catch (e: Exception) {
            ErrorLogger.reportError("Exception in Environment.getMccMnc()", e)
        }
        return mccMnc
    }

    fun getMacAddress(): String? {
        try {
            // Uses the first interface named wlan0 in any letter case and formats its hardware
            // address as colon-separated uppercase hex pairs, so bytes 0x02 and 0xAB give "02:AB".
            // With no such interface, or no address on it, the result is null.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in interfaces) {
                // getting hardware address
                val name = networkInterface.getName()
                if (name.equals("wlan0", ignoreCase = true)) {
                    val bytes = networkInterface.getHardwareAddress()
                    if (bytes == null) {
                        return null
                    }
                    val buf = StringBuilder()
                    for (aByte in bytes) {
                        buf.append(String.format("%02X:", aByte))
                    }
                    // Drops the trailing colon left by the loop; the guard means an empty address
                    // comes back as an empty string.
                    if (buf.length > 0) {
                        buf.deleteCharAt(buf.length - 1)
                    }
                    return buf.toString()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.reportError("Exception in Environment.getMacAddress()", e)
        }
        return null
    }

    val deviceId: String
        // Returns the android ID unless it is empty or made only of '0' and '*' characters,
        // in which case a stored or newly generated random UUID is used instead
        get() {
            val androidID =
                try {
                    // return corresponding value of the requested setting.
                    Settings.Secure.getString(
                        ContextProvider.getApplicationContext().contentResolver,
                        Settings.Secure.ANDROID_ID
                    ) ?: ""
                } catch (e: Exception) {
                    ErrorLogger.reportError("Exception in Environment.getDeviceId()", e)
                    ""
                }
            var currentId = androidID
            // Stripping '*' and '0' leaves nothing for "0000000000000000" or for an empty id, so
            // that case falls back. The generated UUID has its dashes removed, giving 32 hex
            // characters, and is committed under deviceIdGuid so every later call returns it.
            if (androidID.replace("*", "").replace("0", "").length == 0) {
                currentId = PassiveSettings.getString("deviceIdGuid") ?: ""
                if (currentId.length == 0) {
                    currentId = UUID.randomUUID().toString().replace("-", "")
                    val editor = PassiveSettings.getEditor()
                    editor.set("deviceIdGuid", currentId)
                    editor.commit()
                }
            }
            return currentId
        }

    fun getAppVersionName(): String {
        var version = "unknown"
        val context = ContextProvider.getApplicationContext()
        try {
            // Falls back to "unknown" both when the package lookup fails and when versionName is
            // null.
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "unknown"
        } catch (e: PackageManager.NameNotFoundException) {}
        return version
    }

    fun getAppPackageName(): String = ContextProvider.getApplicationContext().packageName

    val isDeviceRooted: Boolean
        get() {
            // True when the build tags contain test-keys or /system/app/Superuser.apk exists; any
            // Throwable raised by the file check is swallowed and counts as not rooted.
            val buildTags = Build.TAGS
            // check for test-keys
            if (buildTags != null && buildTags.contains("test-keys")) {
                return true
            }
            try {
                val file = File("/system/app/Superuser.apk")
                if (file.exists()) {
                    return true
                }
            } catch (e1: Throwable) {
                // ignore
            }
            return false
        }

    val isRoaming: Boolean
        get() {
            // Reports false when the telephony lookup throws, after logging the error.
            try {
                val telephonyManager = ContextProvider.getApplicationContext().getSystemService("phone") as TelephonyManager
                return telephonyManager.isNetworkRoaming
            } catch (e: Exception) {
                ErrorLogger.reportError("Exception in Environment.isRoaming()", e)
            }
            return false
        }
}
