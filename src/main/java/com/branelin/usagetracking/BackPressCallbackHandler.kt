/*
 * Runs one of two actions selected by kind. Kind 0 handles a back press on the partner survey
 * screen, and what happens depends on the page index the activity holds. Any other kind, given
 * true, hides the main activity from recents when the usage monitor has that option enabled.
 */
package com.branelin.usagetracking

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog
import com.quavatix.usagemonitor.android.UMKeepAliveUtils

class BackPressCallbackHandler(val activity: AppCompatActivity, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as OnBackPressedCallback
                val surveyActivity = activity as SurveyPartnerWebActivity
                // Pages 2 (completed) and 3 (disqualified) log their outcome and post the
                // follow-up to the UI thread without asking. Any other page, such as 1 while still
                // in the questionnaire, asks the user to confirm leaving first.
                when (surveyActivity.pageIndex) {
                    2 -> {
                        surveyActivity.logEvent("Partner_questionnaire_completed", null)
                        surveyActivity.runOnUiThread(PartnerUnqualifiedAction(surveyActivity, 1))
                    }
                    3 -> {
                        surveyActivity.logEvent("Partner_questionnaire_unqualified", null)
                        surveyActivity.runOnUiThread(PartnerUnqualifiedAction(surveyActivity, 1))
                    }
                    else -> {
                        MessageDialogs.showTitledDialog(
                            surveyActivity,
                            R.string.alert_exit_questionnaire_title,
                            R.string.alert_exit_questionnaire_message,
                            R.string.dialog_button_label_exit,
                            true,
                            { BooleanResultAction(surveyActivity, 0)(it == true) }
                        )
                    }
                }
            }
            else -> {
                // The argument is checked first, so excludeFromRecentsEnabled is queried only when
                // it is true.
                val isLaunch = p1 as Boolean
                if (isLaunch && UMKeepAliveUtils.excludeFromRecentsEnabled()) {
                    UMKeepAliveUtils.excludeActivityFromRecents(
                        activity as com.quavatix.accountmeter.demo.ui.MainActivity
                    )
                }
            }
        }
        return Unit
    }
}

/**
 * Posted to the UI thread once the partner survey has ended (completed or unqualified): returns to
 * the main screen on its survey tab, as confirming the exit dialog does.
 */
class PartnerUnqualifiedAction(private val activity: SurveyPartnerWebActivity, private val kind: Int) : Runnable {
    override fun run() {
        ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, SurveyPartnerIntentInitializer())
    }
}
