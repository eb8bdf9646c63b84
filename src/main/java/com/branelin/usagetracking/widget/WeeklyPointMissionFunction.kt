/*
 * A callback taking an API response and an optional Bundle that builds a Mission from string
 * resources and the weekly point value. It stores the Mission in MissionAdapter.fmSurveyMission,
 * which the adapter binds to its leading survey row.
 */
package com.branelin.usagetracking.widget

import android.content.ContextWrapper
import android.os.Bundle
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission

class WeeklyPointMissionFunction(
    private val context: ContextWrapper,
    private val missionLogId: String
) : (ApiResponse, Bundle?) -> Unit {
    override fun invoke(response: ApiResponse, bundle: Bundle?) {
        // A missing Bundle or key gives -1, while a non-numeric string throws
        // NumberFormatException.
        val weeklyPoint = bundle?.getString("fm_weekly_point")?.toInt() ?: -1

        val missionName = context.getString(R.string.fm_weekly_survey_title)
        val description = context.getString(R.string.fm_weekly_survey_description)
        val cta = context.getString(R.string.fm_weekly_survey_description)

        val mission = Mission(
            "", 0, missionName, description, cta, "", "", missionLogId,
            0L, 0L, "$weeklyPoint", "0", false, 1, 0, false, -1L
        )
        MissionAdapter.fmSurveyMission = mission
        Mission.copy(mission).also {
            it.isDone = true
        }
    }
}
