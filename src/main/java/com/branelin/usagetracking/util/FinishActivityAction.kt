/*
 * Closes the given activity (e.g. the Start1 screen) with a fade-in/fade-out transition when
 * invoked, with or without an argument. The Boolean argument is not read.
 */
package com.branelin.usagetracking.util

import android.app.Activity

class FinishActivityAction(private val activity: Activity) : Function1<Boolean, Unit>, Function0<Unit> {
    override fun invoke(showPointNotice: Boolean) = invoke()

    override fun invoke() {
        activity.finish()
        // The transition override must come right after finish() so the close uses these
        // animations.
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
