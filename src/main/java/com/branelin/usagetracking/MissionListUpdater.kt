/*
 * Applies the result of a mission list request to the MissionAvailableFragment found by tag among
 * the mission tab's child fragments. When invoked, it first hides the tab's loading state. It then
 * either shows the unfinished missions with three enable flags, or shows an empty list with a
 * no-reward message and passes the response to onFailure. If no fragment carries that tag, the
 * show calls are skipped, but onFailure still runs on failure.
 */
package com.branelin.usagetracking

import android.content.Context

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount

class MissionListUpdater(
    val missionTabFragment: MissionTabFragment,
    val response: ApiResponse,
    val missions: Array<Mission>?,
    val context: Context,
    val userAccount: UserAccount?,
    val primaryEnabled: Boolean,
    val secondaryEnabled: Boolean,
    val tertiaryEnabled: Boolean,
    val selectedIndex: Int,
    val onFailure: (ApiResponse) -> Unit
) : () -> Unit {
    override fun invoke(): Unit {
        missionTabFragment.showLoading(false)
        val milestoneData = missionTabFragment.childFragmentManager
            .findFragmentByTag("MissionAvailableFragment") as MissionAvailableFragment?
        val missionArray = missions
        // A successful response with a null mission array takes the failure path.
        if (response.isSuccessful() && missionArray != null) {
            val activeMissions = mutableListOf<Mission>()
            val completedMissions = mutableListOf<Mission>()
            // Missions are split by isDone, and only the unfinished ones are passed on.
            for (mission in missionArray) {
                if (mission.isDone) {
                    completedMissions.add(mission)
                } else {
                    activeMissions.add(mission)
                }
            }
            val message = context.getString(R.string.mission_complete)
            if (userAccount != null) {
                milestoneData?.showMissions(
                    primaryEnabled,
                    secondaryEnabled,
                    tertiaryEnabled,
                    activeMissions.toTypedArray(),
                    message,
                    selectedIndex
                )
            } else if (!primaryEnabled && !secondaryEnabled) {
                milestoneData?.showMissions(
                    false,
                    false,
                    false,
                    activeMissions.toTypedArray(),
                    message,
                    selectedIndex
                )
            } else {
                milestoneData?.showMissions(
                    primaryEnabled,
                    secondaryEnabled,
                    tertiaryEnabled,
                    activeMissions.toTypedArray(),
                    message,
                    selectedIndex
                )
            }
        } else {
            val message = context.getString(R.string.mission_no_reward_available)
            milestoneData?.showMissions(
                false,
                false,
                false,
                null,
                message,
                selectedIndex
            )
            // Called after the empty state is shown, so the handler runs with the fragment already
            // showing the empty list.
            onFailure.invoke(response)
        }
    }
}
