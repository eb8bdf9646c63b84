/*
 * Boolean callback chosen by mode. Mode 0 navigates to MainActivity with navigateToClearTop when
 * the result is true and does nothing on false. Other modes ignore the result and close the
 * activity with a fade.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.branelin.usagetracking.app.ActivityNavigator

class BooleanResultAction(
    private val activity: Activity,
    private val mode: Int
) : (Boolean) -> Unit {

    override fun invoke(res: Boolean) {
        when (mode) {
            0 -> {
                if (res) {
                    // Mode 0 requires the activity to be a SurveyPartnerWebActivity; any other
                    // type throws ClassCastException.
                    ActivityNavigator.navigateToClearTop(activity as SurveyPartnerWebActivity, MainActivity::class.java, SurveyPartnerIntentInitializer())
                }
                return
            }
            else -> {
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                return
            }
        }
    }
}
