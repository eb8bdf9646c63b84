/*
 * Handles the config response for the mission tab. On success it records whether video missions
 * are open, marks config ready and loads user info. On failure it marks config not ready and shows
 * an error in the child missions list. Fragment fields are written before the context check, so a
 * detached fragment still keeps the parsed flag.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.util.AccountHelperProvider

class MissionAvailabilityHandler(
    private val fragment: MissionTabFragment,
    private val hasVideoMission: Boolean
) : (ApiResponse, Bundle?) -> Unit {
    override fun invoke(response: ApiResponse, json: Bundle?) {
        if (response.isSuccess() && (json != null)) {
            // Only the string "1" opens video missions, and a missing key defaults to "0", so an
            // absent key means closed.
            fragment.videoMissionOpen = json.getString("video_mission_open_android", "0") == "1"
            fragment.configLoaded = true
            val context = fragment.context
            if (context != null) {
                // Read after the write above, so the user info callback gets the value just
                // parsed.
                val videoMissionOpen = fragment.videoMissionOpen
                fragment.setConfigReady(true)
                AccountHelperProvider.userMissionApi.loadUserInfo(
                    context,
                    false,
                    MissionUserInfoCallback(context, fragment, hasVideoMission, videoMissionOpen)
                )
            }
        } else {
            fragment.setConfigReady(false)
            // A fragment that is not attached cannot use its child fragment manager, so the error
            // display is skipped.
            if (fragment.isAdded) {
                val fragmentManager = fragment.childFragmentManager
                val tag = "MissionAvailableFragment"
                val fragmentByTag = fragmentManager.findFragmentByTag(tag)
                val missionFragment = fragmentByTag as MissionAvailableFragment?
                var errorMessage: String? = null
                if (missionFragment != null) {
                    val context = fragment.context
                    if (context != null) {
                        val resources = context.resources
                        // Without a context the message stays null, but the list is still told to
                        // show no missions.
                        errorMessage = resources.getString(R.string.platform_login_get_user_info_error)
                    }
                    missionFragment.showMissions(
                        false,
                        false,
                        false,
                        null,
                        errorMessage,
                        -1
                    )
                }
            }
        }
    }

}
