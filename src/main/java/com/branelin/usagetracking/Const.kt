/*
 * Keys and values of a survey's mission result: the mission id extra, and the result sent to
 * v1/submit_mission_result for a completed survey.
 */
package com.branelin.usagetracking

const val MISSION_RESULT_SUCCEEDED = 1

object Const {
    const val MISSION_ID = "missionId"
    const val DATA_COMPLETED = "completed"
}
