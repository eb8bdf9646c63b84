/*
 * Keeps only the type 0 missions from a successful response, puts them in manager.missions and
 * stamps lastRequestTime. It then reports to completionCallback with null for the first and second
 * missions. It skips the completed-id lookup and leaves firstMission and secondMission unchanged.
 * Failures go to outerCallback.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission

class ZeroTypeMissionCallback(
    val manager: MissionManager,
    val lastLoadTime: Long,
    val completionCallback: (Any?, Any?, Any?, Any?) -> Unit,
    val outerCallback: (ApiResponse) -> Unit
) : (ApiResponse, Array<Mission>?, Int) -> Unit {
    override fun invoke(response: ApiResponse, missions: Array<Mission>?, status: Int) {
        if (response.isSuccess()) {
            val list = ArrayList<Mission>()
            // A successful response must carry a mission array; a null one throws
            // NullPointerException at the !!.
            for (mission in missions!!) {
                if (mission.type == 0) {
                    list.add(mission)
                }
            }
            val zeroTypeMissions = list.toTypedArray()
            val missionManager = manager
            missionManager.missions = zeroTypeMissions
            missionManager.lastRequestTime = lastLoadTime
            val errorDescription = ApiError.description
            val noError = ApiError.OK
            val currentMissions = missionManager.missions
            completionCallback.invoke(noError, null, null, currentMissions)
            return
        }
        outerCallback(response)
        return
    }
}
