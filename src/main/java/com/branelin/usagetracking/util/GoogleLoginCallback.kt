/*
 * Completes a Google sign-in. It resets the cached MissionManager state, reads the account email
 * and token plus optional new-user, daily-login and reward values, persists the account, sets it
 * on AppSession, and passes everything to LoginCallback.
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

class GoogleLoginCallback(
    private val context: Context,
    private val callback: LoginCallback,
) : ApiCallback() {
    override fun onError(response: ApiResponse) {
        // On failure the callback receives a null account, both flags false and zero point and
        // coin values.
        callback.invoke(response, null, false, false, 0, 0)
    }

    override fun onSuccess(response: ApiResponse) {
        // The same lazy creation and full mission-cache reset as the email login path.
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(context)
        }
        with(MissionManager.instance!!) {
            messages = null
            lastLoadTime = 0L
            firstMission = null
            secondMission = null
            missions = null
            lastRequestTime = 0L
        }

        val data = (response as JsonApiResponse).data
        // The email comes from the server response here, not from the caller.
        val email = data.getString("email")
        val token = data.getString("token")
        // The flags default to false and the rewards to 0. The coin value is read from the
        // singular "coin" key.
        val newUser = data.optBoolean("new_user", false)
        val dailyLogin = data.optBoolean("daily_login", false)
        val loginTimestamp = data.getLong("login_timestamp")
        val point = data.optInt("point", 0)
        val coins = data.optInt("coin", 0)
        val launchTime = Date().toString()
        val userAccount = UserAccount(loginTimestamp, email, token, launchTime,
            "google")
        UserAccountStorage.saveUserAccount(context, userAccount)
        AppSession.userAccount = userAccount
        // The account is already persisted and in AppSession when the callback runs.
        callback.invoke(response, userAccount, newUser, dailyLogin, point, coins)
    }
}
