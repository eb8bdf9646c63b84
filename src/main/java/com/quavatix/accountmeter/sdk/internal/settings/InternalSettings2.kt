/*
 * Keeps internal SDK state. reset seeds an activation flag and three zero timestamps.
 * storeTotpSecret saves a Base64 secret, and it commits and notifies listeners only when the value
 * changes.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import android.util.Base64

internal object InternalSettings2 : AbstractSettings("rushsdk_InternalSettings") {
    init {
        reset(false)
    }

    override fun reset(erase: Boolean) {
        val editor = StoreEditor(store)
        if (erase) {
            editor.modifications.clear()
            editor.keysAtStart.clear()
            editor.hasClear_ = true
        }
        // Absent keys get "true" here, so a fresh or erased store starts activated.
        if (!editor.keysAtStart.contains("sdkActivated")) editor.modifications["sdkActivated"] =
            true.toString()
        editor.putDefaultInt(0, "lastDgpCreatedVirtualTime")
        editor.putDefaultInt(0, "lastDgpUploadVirtualTime")
        editor.putDefaultInt(0, "lastSettingsDownloadVirtualTime")

        editor.commit()
    }

    override fun onKeysAffected(keysAffected: HashSet<String>) {
        // The listeners are copied under the object's monitor first, so the callbacks run without
        // holding it.
        synchronized(this) { ArrayList(listeners) }.forEach { it.onSettingsChanged(keysAffected) }
    }

    /**
     * A null secret does nothing. NO_WRAP keeps the encoding on one line, and an unchanged value
     * causes no commit and no notification.
     */
    fun storeTotpSecret(secret: ByteArray?) {
        val encodedString: String? = secret?.let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
        if (encodedString != null) {
            val editor = StoreEditor(store)
            val keysAffected = HashSet<String>()
            val existing = (store).getString("totpSec")
            if (existing == null || existing != encodedString) {
                keysAffected.add("totpSec")
                editor.modifications["totpSec"] = encodedString
            }
            if (keysAffected.size > 0) {
                editor.commit()
                onKeysAffected(keysAffected)
            }
        }
    }
}
