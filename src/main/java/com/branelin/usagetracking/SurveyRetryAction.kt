/*
 * Retries the Alchemer OTT survey's account load after its error dialog.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.util.UserMissionApi

class SurveyRetryAction(private val activity: SurveyAlchemerOttWebActivity) : () -> Unit {
    override fun invoke() {
        activity.freezeWindow(true)
        UserMissionApi.loadAccount(activity, SurveyResultCallback(activity))
    }
}
