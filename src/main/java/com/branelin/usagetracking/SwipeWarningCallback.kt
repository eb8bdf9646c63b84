/*
 * Defines two callbacks: one registers BoomerangActivity's class name as the swipe-away warning
 * activity when given true, and one ignores its Intent.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.quavatix.usagemonitor.android.UMKeepAliveUtils

private val viewBinding1 = Function1<Boolean, Unit> {
    if (it) {
        UMKeepAliveUtils.setSwipeAwayWarningActivityName(BoomerangActivity::class.java.name)
    }
}

private val viewBinding = Function1<Intent, Unit> {
}
