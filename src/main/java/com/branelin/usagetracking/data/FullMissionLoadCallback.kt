/*
 * Handles a full mission list response. On success it stores the missions and the completion flag
 * in the shared refs. While successRef is true, it also stamps lastRequestTime and runs
 * requestCompleteMissions, whose result reaches completionCallback through
 * MissionCompletionCallback. A failed response goes straight to outerCallback.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import kotlin.jvm.internal.Ref

class FullMissionLoadCallback(
    val missionsRef: Ref.ObjectRef<Array<Mission>?>,
    val completedRef: Ref.BooleanRef,
    val successRef: Ref.BooleanRef,
    val manager: MissionManager,
    val lastLoadTime: Long,
    val account: UserAccount,
    val previousMissionsRef: Ref.ObjectRef<Array<Mission>?>,
    val outerCallback: (ApiResponse) -> Unit,
    val completionCallback: (Any?, Any?, Any?, Any?) -> Unit
) : (ApiResponse, Array<Mission>?, Int) -> Unit {
    override fun invoke(response: ApiResponse, missions: Array<Mission>?, status: Int) {
        val success = response.isSuccess()
        if (success) {
            missionsRef.element = missions
            completedRef.element = true
            if (successRef.element) {
                val missionManager = manager
                missionManager.lastRequestTime = lastLoadTime
                val previousMissions = previousMissionsRef.element
                val completionHandler = MissionCompletionCallback(completionCallback, missionManager, outerCallback)
                // The fetched missions take the oldMissions slot and the previous ones take the
                // newMissions slot. So the fetched list is filtered by types 0, 1, 2, 6, 7 and 8,
                // and the previous list by types 4, 6, 7, 8 and 9.
                missionManager.requestCompleteMissions(account, missions, previousMissions, completionHandler)
                return
            }
            return
        }
        outerCallback(response)
        return
    }
}
