/*
 * Given to FeatureFlags by every BaseActivity: on true (the screen was attached or the flags were
 * updated) the screen is left out of the recents list when the usage monitor's device settings ask
 * for that.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.quavatix.usagemonitor.android.UMKeepAliveUtils

class FeatureFlagCallback(private val activity: Activity, private val id: Int = 2) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value == true && UMKeepAliveUtils.excludeFromRecentsEnabled()) {
            UMKeepAliveUtils.excludeActivityFromRecents(activity)
        }
    }
}
