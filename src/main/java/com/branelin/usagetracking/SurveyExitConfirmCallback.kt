/*
 * Result of the Alchemer OTT survey's exit dialog: confirming returns to MainActivity.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator

class SurveyExitConfirmCallback(private val activity: SurveyAlchemerOttWebActivity) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        if (confirmed == true) {
            ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, PendingTabIntentInitializer(1))
        }
    }
}
