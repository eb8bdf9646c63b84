/*
 * Finishes an email sign-up or launch request. It resets the cached MissionManager state, creates
 * a UserAccount from the server's token, timestamp and launch time, persists it, and sets it on
 * AppSession. The callback gets only the response, so the caller must inspect it to tell success
 * from failure.
 */
package com.branelin.usagetracking.util

import app.account.UserAccountStorage
import android.content.Context
import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.JsonApiResponse
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.SignUpResponseCallback

class EmailLaunchCallback(
    private val context: Context,
    private val email: String,
    private val callback: SignUpResponseCallback,
) : ApiCallback() {
    override fun onSuccess(response: ApiResponse) {
        // Creates the singleton on demand so the reset below never runs on null.
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(context)
        }
        // Clears all cached mission data and timers so the new account starts with fresh mission
        // state.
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
        // launch_time is mandatory here and taken from the server. A missing key throws before the
        // account is saved.
        val launchTime = data.getString("launch_time")

        val userAccount: UserAccount = UserAccount(loginTimestamp, email, token, launchTime,
            "email")
        UserAccountStorage.saveUserAccount(context, userAccount)
        AppSession.userAccount = userAccount
        // Success and error both invoke the callback with just the response. Only the success path
        // has stored the account beforehand.
        callback.invoke(response)
    }

    override fun onError(response: ApiResponse) {
        callback.invoke(response)
    }
}
