/*
 * Applies the completed mission ids to the manager's missions, then reports to outerCallback. On
 * success, each mission not yet done is marked done when its id matches one of the ids, and
 * a non-empty originalMissions array is appended after the current list. On failure the response
 * is passed on and must be non-null.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission

class MissionMergeCallback(
    val manager: MissionManager,
    val outerCallback: (Boolean, ApiResponse?) -> Unit
) : (Boolean, ApiResponse?, Array<String>?, Array<Mission>?) -> Unit {
    override fun invoke(success: Boolean, response: ApiResponse?, completedIds: Array<String>?, originalMissions: Array<Mission>?) {
        if (success) {
            val missionManager = manager
            val currentMissions = missionManager.missions
            if (currentMissions != null && completedIds != null) {
                // Example: missions a, b, c and completed ids [b, x] mark only b. Missions already
                // done are skipped, and each match stops the inner scan.
                for (mission in currentMissions) {
                    if (mission.isDone) {
                        continue
                    }
                    for (id in completedIds) {
                        if (mission.id == id) {
                            mission.isDone = true
                            break
                        }
                    }
                }
            }
            if (originalMissions != null && originalMissions.isNotEmpty()) {
                val list = ArrayList<Mission>()
                val existingMissions = missionManager.missions
                if (existingMissions != null) {
                    list.addAll(existingMissions)
                }
                // Appended missions keep their own isDone values; they are not checked against
                // completedIds, because marking ran before the append.
                list.addAll(originalMissions)
                missionManager.missions = list.toTypedArray()
            }
            outerCallback(true, null)
            return
        }
        outerCallback(false, response!!)
        return
    }
}
