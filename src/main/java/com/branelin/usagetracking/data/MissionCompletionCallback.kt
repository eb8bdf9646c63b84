/*
 * Turns the (success, response) result of requestCompleteMissions into a completionCallback call.
 * It reads firstMission, secondMission and missions from the manager at call time, so the values
 * include the merge's changes. On failure the response goes to failureCallback; every failure path
 * in requestCompleteMissions and MissionMergeCallback supplies a non-null response, which the !!
 * relies on.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse

class MissionCompletionCallback(
    val completionCallback: (Any?, Any?, Any?, Any?) -> Unit,
    val manager: MissionManager,
    val failureCallback: (ApiResponse) -> Unit
) : (Boolean, ApiResponse?) -> Unit {
    override fun invoke(success: Boolean, response: ApiResponse?) {
        if (success) {
            val errorDescription = ApiError.description
            val noError = ApiError.OK
            val firstMission = manager.firstMission
            val secondMission = manager.secondMission
            val missions = manager.missions
            completionCallback.invoke(noError, firstMission, secondMission, missions)
            return
        }
        failureCallback(response!!)
        return
    }
}
