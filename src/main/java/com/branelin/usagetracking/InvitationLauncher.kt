/*
 * Opens the invitation screen (the body that R8 merged into
 * com.google.mlkit.vision.common.internal.b_2 as p).
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Intent

object InvitationLauncher {
    /**
     * Starts [InvitationActivity] with an intent prepared for [logPrefix], fading between the screens.
     */
    @JvmStatic
    fun open(activity: Activity, logPrefix: String) {
        // The initializer fills in the intent before it is started, so whatever it adds for
        // logPrefix reaches InvitationActivity.
        val initializer = LogPrefixIntentInitializer(logPrefix)
        val intent = Intent(activity.applicationContext, InvitationActivity::class.java)
        initializer.invoke(intent)
        activity.startActivity(intent)
        // This must follow startActivity directly, because it only affects the transition that
        // was just started.
        activity.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }
}
