/*
 * Holds two callbacks picked by kind: 1 registers BoomerangActivity's class name as the
 * swipe-away warning activity when given true (the "android_app_boomerang_feature" flag); 0
 * ignores its Intent.
 */
package com.branelin.usagetracking

import com.quavatix.usagemonitor.android.UMKeepAliveUtils

class SwipeWarningCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 1 && value == true) {
            UMKeepAliveUtils.setSwipeAwayWarningActivityName(BoomerangActivity::class.java.name)
        }
        // kind 0: the Intent is ignored.
    }
}
