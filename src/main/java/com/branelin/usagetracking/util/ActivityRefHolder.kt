/*
 * State behind FeatureFlags: the last fetched Remote Config (weakly held) or the error of the last
 * fetch, the lock that guards them and the waiting listeners, and the activity last attached.
 */
package com.branelin.usagetracking.util

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.ref.WeakReference

object ActivityRefHolder {
    val lock = Any()
    var activityRef: WeakReference<Activity>? = null
    val sActivity: Activity? get() = activityRef?.get()
    var configRef: WeakReference<FirebaseRemoteConfig>? = null
    var lastError: Exception? = null

    /**
     * Records the activity and tells its callback it was attached (true).
     */
    fun attach(activity: Activity, callback: (Boolean) -> Any?) {
        activityRef = WeakReference(activity)
        callback(true)
    }
}
