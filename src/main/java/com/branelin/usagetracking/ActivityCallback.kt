/*
 * Applies the PC feature flag to the PC screen: the share button shows only while PC linking is
 * enabled.
 */
package com.branelin.usagetracking

import android.view.View

class ActivityCallback(private val activity: PcActivity) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        activity.getBinding().actionButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
