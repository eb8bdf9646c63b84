/*
 * Opens MainActivity from the application context and then finishes the current activity, applying
 * the fade transition after each step so both the opening and the closing animate.
 */
package com.branelin.usagetracking

import android.content.Intent

class NavigateToMainAction2(private val activity: PcActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity.applicationContext, MainActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
