/*
 * Back press in SurveyPanelandWebActivity: asks before leaving the survey (the exit dialog the GMO
 * screen shows); confirming returns to MainActivity with its pending-tab extra.
 */
package com.branelin.usagetracking

import androidx.activity.OnBackPressedCallback
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog

class BackPressHandler(private val activity: SurveyPanelandWebActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        MessageDialogs.showTitledDialog(activity, R.string.survey_exit_title, R.string.survey_exit_message, R.string.survey_exit_confirm, true) { confirmed ->
            if (confirmed == true) {
                ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, PendingTabIntentInitializer(1))
            }
        }
    }
}
