/*
 * Supplies a device identifier and the app version string, and holds the shared dgpStore built
 * from a private app directory. deviceId reads the platform Android id. When that id is unusable
 * it falls back to a random id saved under "deviceIdGuid" in the account meter settings, so later
 * reads return the same value. getAppVersion reads the installed package's versionName. The init
 * block runs before any member is used, so dgpStore is ready for every caller.
 */
package com.quavatix.accountmeter.sdk.internal.core

import android.content.pm.PackageManager
import android.provider.Settings
import com.quavatix.accountmeter.sdk.internal.dgp.DgpStore
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.StoreEditor
import com.quavatix.accountmeter.sdk.internal.utils.ErrorLog
import java.util.HashSet
import java.util.UUID

object Environment2 {
    @JvmField
    val dgpStore: DgpStore

    @JvmStatic
    val deviceId: String
        get() {
            // Starts empty so a failed or null lookup falls through to the stored-id fallback.
            var id = ""
            try {
                id = Settings.Secure.getString(
                    com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.contentResolver,
                    "android_id"
                ) ?: ""
            } catch (e: Exception) {
                // The exception is logged and not rethrown, leaving id empty.
                ErrorLog.recordLimited("Exception in Environment.getDeviceId()", e)
            }
            // An Android id that is empty or only zeros is replaced by a stored random id
            if (id.replace("*", "").replace("0", "").isEmpty()) {
                val accountMeterSettings = AccountMeterSettings
                val persistentStore = accountMeterSettings.store
                id = persistentStore.getString("deviceIdGuid") ?: ""
                if (id.isEmpty()) {
                    // A UUID with its hyphens removed gives 32 hex characters, e.g.
                    // "123e4567e89b12d3a456426614174000".
                    id = UUID.randomUUID().toString().replace("-", "")
                    val storeEditor = StoreEditor(persistentStore)
                    val keysAffected = HashSet<String>()
                    val storedId = persistentStore.getString("deviceIdGuid")
                    // Only a changed key is staged; the set of changed keys is committed and then
                    // handed to accountMeterSettings.b.
                    if (storedId == null || storedId != id) {
                        keysAffected.add("deviceIdGuid")
                        storeEditor.modifications.put("deviceIdGuid", id)
                    }
                    if (keysAffected.size > 0) {
                        storeEditor.commit()
                        accountMeterSettings.onKeysAffected(keysAffected)
                    }
                }
            }
            // Returns the Android id, the previously stored id, or the newly generated one.
            return id
        }

    @JvmStatic
    fun getAppVersion(): String {
        var str = "unknown"
        try {
            val context = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            // A null versionName also leaves the result as "unknown".
            if (versionName != null) {
                str = versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // the version stays "unknown"
        }
        return str
    }

    init {
        // Mode 0 creates or opens the "rushsdk_dgps" directory as private to the app.
        val file = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.getDir("rushsdk_dgps", 0)
        dgpStore = DgpStore(file)
    }
}
