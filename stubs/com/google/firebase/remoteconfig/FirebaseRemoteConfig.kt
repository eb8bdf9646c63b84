/*
 * Stand-in for Firebase Remote Config, which isn't served: fetchAndActivate reads every key/value
 * as one JSON object from the replacement server's /config, at the URL in the system property
 * shareparty.config.url (default a placeholder host), and reports whether the values changed.
 * The getters read the fetched values like Firebase's: "" / 0 / false when a key is missing.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.json.JSONObject
import java.net.URL

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var values: Map<String, String> = emptyMap()

    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        Thread {
            try {
                val json = JSONObject(URL(System.getProperty("shareparty.config.url", "https://www.service.example/config")).readText())
                val fetched = json.keys().asSequence().associateWith { json.getString(it) }
                val changed = fetched != values
                values = fetched
                source.setResult(changed)
            } catch (e: Exception) {
                source.setException(e)
            }
        }.start()
        return source.task
    }

    fun getString(key: String): String = values[key] ?: ""

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
