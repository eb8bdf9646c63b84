/*
 * Closes the given activity with a fade-in/fade-out transition when invoked. The Boolean argument
 * is not read.
 */
package com.branelin.usagetracking.util

import android.app.Activity

class FinishActivityAction(private val activity: Activity) : Function1<Boolean, Unit> {
    override fun invoke(showPointNotice: Boolean) {
        activity.finish()
        // The transition override must come right after finish() so the close uses these
        // animations.
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
