/*
 * Result of a survey screen's exit dialog (Alchemer OTT, Surveyon): confirming returns to MainActivity.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator

class SurveyExitConfirmCallback(private val activity: android.app.Activity) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        if (confirmed == true) {
            ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, PendingTabIntentInitializer(1))
        }
    }
}
