/*
 * Remote Config wrapper. The config is fetched once, on the first register; listeners registered
 * before it arrives wait and are then told (config, null), or (null, error) when the fetch failed.
 * Later listeners are told at once. fetch refetches and reports whether the values changed.
 * Flags are boolean keys read from the fetched config; a failed fetch reads as false.
 */
package com.branelin.usagetracking.util

import android.app.Activity
import android.content.Context
import androidx.camera.core.impl.utils.futures.TaskFailureForwarder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.ref.WeakReference

object FeatureFlags {
    interface RemoteConfigCallback {
        fun onHasUpdate(hasUpdate: Boolean)
    }

    private val pending = ArrayList<(FirebaseRemoteConfig?, Exception?) -> Unit>()

    fun register(listener: (FirebaseRemoteConfig?, Exception?) -> Unit) {
        val config: FirebaseRemoteConfig?
        val error: Exception?
        synchronized(ActivityRefHolder.lock) {
            config = ActivityRefHolder.configRef?.get()
            error = ActivityRefHolder.lastError
            if (config == null && error == null) {
                pending.add(listener)
                if (pending.size == 1) {
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    remoteConfig.fetchAndActivate()
                        .addOnSuccessListener { deliver(remoteConfig, null) }
                        .addOnFailureListener(TaskFailureForwarder(::deliver))
                }
                return
            }
        }
        listener(config, error)
    }

    fun register(activity: Activity?, listener: (Boolean) -> Any?) {
        if (activity != null) ActivityRefHolder.attach(activity, listener)
    }

    private fun deliver(config: FirebaseRemoteConfig?, error: Exception?) {
        val listeners: List<(FirebaseRemoteConfig?, Exception?) -> Unit>
        synchronized(ActivityRefHolder.lock) {
            ActivityRefHolder.configRef = config?.let { WeakReference(it) }
            ActivityRefHolder.lastError = error
            listeners = ArrayList(pending)
            pending.clear()
        }
        listeners.forEach { it(config, error) }
    }

    fun fetch(callback: (Boolean) -> Any?) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) deliver(remoteConfig, null)
            callback(task.isSuccessful && task.result == true)
        }
    }

    fun fetch(context: Context, callback: RemoteConfigCallback) {
        fetch { hasUpdate: Boolean -> callback.onHasUpdate(hasUpdate) }
    }

    fun fetchFlag(context: Context, key: String, callback: (Boolean) -> Any?) {
        register { config, _ -> callback(config?.getBoolean(key) ?: false) }
    }

    fun observe(context: Context, key: String, callback: (Boolean) -> Any?) = fetchFlag(context, key, callback)

    /**
     * Tells callback true while the config is still being fetched, then false.
     */
    fun observe(context: Context, callback: (Boolean) -> Unit) {
        callback(true)
        register { _, _ -> callback(false) }
    }

    fun execute(listener: (FirebaseRemoteConfig?, Exception?) -> Unit) = register(listener)

    /**
     * Runs action on the activity's UI thread once the config is there.
     */
    fun applyFlags(activity: Activity?, action: () -> Unit) {
        register { _, _ -> activity?.runOnUiThread(action) }
    }
}
