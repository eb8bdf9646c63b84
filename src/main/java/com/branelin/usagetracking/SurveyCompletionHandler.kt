/*
 * Applies a survey status string to the partner survey screen. It records a page index, hides the
 * content and shows the completion view. Then, when the availability check passes, it freezes the
 * window and reloads the account.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.util.UserMissionApi
import com.quavatix.usagemonitor.android.core.SDKFacade

class SurveyCompletionHandler(val activity: SurveyPartnerWebActivity) : Function1<String, Unit> {
    override fun invoke(status: String) {
        // Any status other than completed or disqualified, including an unknown one, maps to 1,
        // which the back handler treats as still being in the questionnaire.
        val pageIndex = when (status) {
            "completed" -> 2
            "disqualified" -> 3
            else -> 1
        }
        with(activity) {
            this.pageIndex = pageIndex
            binding.contentView.visibility = View.GONE
            binding.completionView.visibility = View.VISIBLE
            if (SDKFacade.haveNetworkConnection(this)) {
                freezeWindow(true)
                UserMissionApi.loadAccount(this, SurveyPartnerResponseHandler2(this))
            }
        }
    }
}
