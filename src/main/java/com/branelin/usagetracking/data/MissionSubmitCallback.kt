/*
 * Reports the result of requestCompleteMissions to completionCallback, using the manager's
 * firstMission, secondMission and missions as they stand after the merge. ApiError.OK
 * is passed as the error argument. A failure forwards the response to failureCallback, and a null
 * response there would throw at the !!.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse

class MissionSubmitCallback(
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
