/*
 * Handles a reloaded mission list much like a full load, with three differences: error code 10000
 * also counts as success, the arguments to requestCompleteMissions come in the reverse order, and
 * MissionSubmitCallback reports the result. Any other failure goes to outerCallback unchanged.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import kotlin.jvm.internal.Ref

class MissionReloadCallback(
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
        // Error code 10000 is handled like a success
        if (!success && response.errorCode() != 10000) {
            outerCallback(response)
            return
        }
        // With error 10000 the missions may be null; requestCompleteMissions skips a null array
        // and merges only the previous missions.
        missionsRef.element = missions
        completedRef.element = true
        if (successRef.element) {
            val missionManager = manager
            missionManager.lastRequestTime = lastLoadTime
            val previousMissions = previousMissionsRef.element
            val submitHandler = MissionSubmitCallback(completionCallback, missionManager, outerCallback)
            // Here the previous missions take the old slot (types 0, 1, 2, 6, 7, 8) and the
            // reloaded ones take the new slot (types 4, 6, 7, 8, 9).
            missionManager.requestCompleteMissions(account, previousMissions, missions, submitHandler)
            return
        }
        return
    }
}
