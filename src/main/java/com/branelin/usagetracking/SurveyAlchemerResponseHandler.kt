/*
 * Whatever the response, account or profile, this handler only unfreezes the activity window.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

class SurveyAlchemerResponseHandler(private val activity: SurveyAlchemerWebActivity) :
    Function3<ApiResponse, UserAccount?, UserProfile?, Unit> {
    override fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        profile: UserProfile?,
    ) {
        activity.freezeWindow(false)
    }
}
