/*
 * The PC screen's flag check (FeatureFlags.execute): tells callback, on the UI thread, whether the
 * "android_app_pc_enabled" flag is on; false without a config.
 */
package com.branelin.usagetracking.util

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FeatureFlagCallback(
    private val activity: Activity,
    private val callback: (Boolean) -> Any?
) : (FirebaseRemoteConfig?, Exception?) -> Unit {
    override fun invoke(config: FirebaseRemoteConfig?, error: Exception?) {
        val enabled = config?.getBoolean("android_app_pc_enabled") ?: false
        activity.runOnUiThread { callback(enabled) }
    }
}
