/*
 * Posted to the UI thread once the partner survey has ended (completed or unqualified): returns to
 * the main screen on its survey tab, as confirming the exit dialog does.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator

class PartnerUnqualifiedAction(private val activity: SurveyPartnerWebActivity, private val kind: Int) : Runnable {
    override fun run() {
        ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, SurveyPartnerIntentInitializer())
    }
}
