/*
 * Acts as a two-argument response callback whose behaviour depends on type. Type 0 treats the
 * argument as a UserProfile and forwards it, with the current account, to the three-argument
 * callback held in payload. Any other type treats the argument as a Bundle and publishes a survey
 * mission on MissionAdapter.amSurveyMission, using payload as one of its String fields. The
 * payload's runtime type must match the type given at construction, or the casts fail when invoke
 * runs.
 */
package com.branelin.usagetracking.util

import app.account.UserAccountStorage
import android.content.Context
import android.os.Bundle
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.widget.MissionAdapter

class ProfileResponseHandler(private val context: Context, private val payload: Any?, private val type: Int) : Function2<ApiResponse, Any?, Unit> {

    override fun invoke(apiResponse: ApiResponse, param: Any?) {

        // Type 0 forwards a profile result; any other type builds the weekly survey mission.
        if (type == 0) {
            val apiResponse = apiResponse
            val userProfile = param as UserProfile?
            val callback = payload as Function3<ApiResponse?, Any?, Any?, Unit>
            // Response code 10100 clears stored account data and the shared current account before
            // reporting ApiError.LOGOUT, so later callers see no signed-in account.
            if (apiResponse.code == 10100) {
                UserAccountStorage.clearUserAccount(context)
                AccountHelperProvider.currentAccount = null
                callback.invoke(ApiError.LOGOUT, null, null)
            } else {
                // currentAccount is force-unwrapped, so this branch requires an account to have
                // been loaded already.
                callback.invoke(apiResponse, AccountHelperProvider.currentAccount!!, userProfile)
            }
            return
        }

        val bundle = param as Bundle?


        val amWeeklyPoint =
            bundle?.getString("am_weekly_point")?.toInt() ?: -1


        // A missing bundle or key gives -1, stored as the string "-1". A non-numeric string throws
        // NumberFormatException from toInt.
        MissionAdapter.amSurveyMission = Mission("", 0, context.getString(R.string.mission_id_survey), context.getString(R.string.ten_times_more_points_this_week),
            context.getString(R.string.ten_times_more_points_this_week), "", "", payload as String, 0, 0,
            amWeeklyPoint.toString(), "0", false, 1, 0, false, -1)
        val survey = Mission.copy(MissionAdapter.amSurveyMission!!)
        survey.isDone = true
    }
}
