/*
 * Completes an email login. It clears cached mission state in the MissionManager singleton, builds
 * a UserAccount from the returned token and timestamp, persists it, publishes it to AppSession,
 * and then reports to the caller. Errors pass a null account.
 */
package com.branelin.usagetracking.util

import app.account.UserAccountStorage
import android.content.Context
import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.JsonApiResponse
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.UserAccount
import java.util.Date

class EmailLoginCallback(
    private val context: Context,
    private val email: String,
    private val callback: (ApiResponse, UserAccount?) -> Unit,
) : ApiCallback() {
    override fun onSuccess(response: ApiResponse) {
        // Creates the singleton on demand so the reset below always has an instance.
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(context)
        }
        // Clears all cached mission data and zeroes the load and request times, so no mission
        // state from a previous session carries over.
        with(MissionManager.instance!!) {
            messages = null
            lastLoadTime = 0L
            firstMission = null
            secondMission = null
            missions = null
            lastRequestTime = 0L
        }

        val data = (response as JsonApiResponse).data
        val token = data.getString("token")
        val loginTimestamp = data.getLong("login_timestamp")
        // The launch time is the device's current time as Date.toString(), not a server value.
        val launchTime = Date().toString()

        val userAccount = UserAccount(loginTimestamp, email, token, launchTime,
            "email")
        // The account is saved and set in AppSession before the callback, so the callback sees the
        // logged-in state.
        UserAccountStorage.saveUserAccount(context, userAccount)
        AppSession.userAccount = userAccount
        callback.invoke(response, userAccount)
    }

    override fun onError(response: ApiResponse) {
        callback.invoke(response, null)
    }
}
