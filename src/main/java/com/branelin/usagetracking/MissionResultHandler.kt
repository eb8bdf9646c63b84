/*
 * Answer of v1/submit_mission_result for the Alchemer survey screen: on success it returns to
 * MainActivity with the finished dialog (ActivityLaunchRunnable 0), else it shows the error.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage

class MissionResultHandler(private val activity: SurveyAlchemerWebActivity) : (ApiResponse) -> Unit {
    override fun invoke(response: ApiResponse) {
        activity.freezeWindow(false)
        if (response.isSuccess()) {
            activity.runOnUiThread(ActivityLaunchRunnable(activity, 0))
        } else {
            activity.runOnUiThread { MessageDialogs.showErrorMessage(activity, response.errorMessage()) }
        }
    }
}
