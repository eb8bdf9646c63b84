/*
 * Starts MainActivity from the splash screen's application context (the tutorial in its place until
 * it has been left once), then finishes the splash activity.
 */
package com.branelin.usagetracking

import android.content.Intent
import app.account.UserAccountStorage

/**
 * Navigates to the main activity and closes the splash activity.
 */
class NavigateToMainRunnable(val activity: SplashActivity) : Runnable {
    public override fun run(): Unit {

        val intent =
                Intent(activity.applicationContext, if (UserAccountStorage.isTutorialLeft(activity)) MainActivity::class.java else TutorialActivity::class.java)

        // Fade between the activities.
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        activity.finish()

        // Repeated after finish so the closing of the splash activity also uses the fade.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
