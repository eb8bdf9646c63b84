/*
 * After the settings, the account load of the missions tab: loads the mission list through
 * MissionManager and hands the result to MissionResponseHandler.
 */
package com.branelin.usagetracking

import android.content.Context
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage

class MissionUserInfoCallback(
    private val context: Context,
    private val fragment: MissionTabFragment,
    private val hasVideoMission: Boolean,
    private val videoMissionOpen: Boolean
) : (ApiResponse, UserAccount?, UserProfile?, Any?) -> Unit {
    override fun invoke(response: ApiResponse, account: UserAccount?, profile: UserProfile?, followUp: Any?) {
        val manager = MissionManager.instance ?: MissionManager(context).also { MissionManager.instance = it }
        manager.loadMissions(context, false, MissionResponseHandler(
            fragment, context, account, hasVideoMission && videoMissionOpen, false, true, -1
        ) { r: ApiResponse -> MessageDialogs.showErrorMessage(fragment.context, r.errorMessage()) })
    }
}
