/*
 * Registered with FeatureFlags each time the locale's resources are set up: once the Remote Config
 * is there, the region list of the profile form is loaded for the locale of the given context, and
 * the callers waiting for it in PendingCallbacks are run.
 */
package com.branelin.usagetracking.util

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ResourceCallback(private val context: Context) : (FirebaseRemoteConfig?, Exception?) -> Unit {
    override fun invoke(config: FirebaseRemoteConfig?, error: Exception?) {
        RegionUtils.loadRegions(context, config)
        val waiting = synchronized(ActivityRefHolder.lock) {
            ArrayList(PendingCallbacks).also { PendingCallbacks.clear() }
        }
        waiting.forEach { it.run() }
    }
}
