/*
 * Handles a back press on the survey web screen. If the survey has not reached a final result, it
 * asks the user to confirm leaving. Otherwise it logs a completion event that matches the survey
 * kind and returns to the main screen. It reads the load state that SurveyResultHandler2 stores on
 * the activity.
 */
package com.branelin.usagetracking

import androidx.activity.OnBackPressedCallback
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog

class SurveyBackHandler(
    private val activity: SurveyAlchemerOttWebActivity
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // 2: completed, 3: disqualified
        if (activity.loadState != 2
            && activity.loadState != 3
        ) {
            // Any state other than 2 or 3 shows this dialog, including 1 for an unrecognized
            // result, and what leaving does is left to SurveyExitConfirmCallback.
            MessageDialogs.showTitledDialog(
                activity,
                R.string.dialog_survey_alchemer_exit_tittle,
                R.string.dialog_survey_alchemer_exit_message,
                R.string.ok,
                true,
                SurveyExitConfirmCallback(activity)
            )
        } else {
            // An action URL matching neither survey constant logs nothing, but the user is still
            // sent back to the main screen.
            when (activity.mission!!.actionUrl) {
                MissionManager.URL_FM_SURVEY -> activity.logEvent(
                    "FullMeter_survey_completed",
                    null
                )

                MissionManager.URL_AM_SURVEY -> activity.logEvent(
                    "AccountMeter_survey_completed",
                    null
                )
            }
            ActivityNavigator.navigateToClearTop(
                activity,
                MainActivity::class.java,
                PendingTabIntentInitializer(1)
            )
        }
    }

}
