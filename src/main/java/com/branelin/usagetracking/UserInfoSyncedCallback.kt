/*
 * Account sync after an Alchemer OTT survey result: the window is unfrozen whatever the answer.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

class UserInfoSyncedCallback(private val activity: SurveyAlchemerOttWebActivity, private val kind: Int) :
    (ApiResponse, UserAccount?, UserProfile?) -> Unit {
    override fun invoke(response: ApiResponse, account: UserAccount?, profile: UserProfile?) {
        activity.freezeWindow(false)
    }
}
