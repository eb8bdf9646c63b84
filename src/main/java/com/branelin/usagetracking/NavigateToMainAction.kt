/*
 * Replaces the invitation screen with MainActivity.
 */
package com.branelin.usagetracking

import android.content.Intent

class NavigateToMainAction(private val activity: InvitationActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity.applicationContext, MainActivity::class.java)
        activity.startActivity(intent)
        // The transition is set after both startActivity and finish, so the fade covers opening
        // MainActivity and closing this screen.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
