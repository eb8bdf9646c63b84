/*
 * Wraps the mission and account endpoints behind one object. Each request method builds a
 * NetRequest with the user's credentials (email, token, login_time) and the current country code,
 * then passes the reply to a callback adapter that calls the caller's lambda. The account loaders
 * read AppSession.cachedAccount, filling it from UserAccountStorage when it is empty, and report a
 * single ApiError state. A logged-in account can then be refreshed through updateUser.
 * clearSession empties the MissionManager caches and the session caches, so the next load goes
 * back to storage and the network. Every request needs CountryHolder.current to be set first, or
 * it throws IllegalStateException("not init").
 */
package com.branelin.usagetracking.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.FailCallback
import com.branelin.usagetracking.LoginCallback
import com.branelin.usagetracking.QuietProfileCallback
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.google.firebase.installations.FirebaseInstallations
import app.net.NetRequest
import app.account.UserAccountStorage

object UserMissionApi {

    fun participateMission(
        user: UserAccount,
        missionId: String,
        cb: (Any?) -> Unit
    ) {
        val request = NetRequest.post("v1/user_participate_mission")

        request.addParam("email", user.account)
        request.addParam("token", user.token)
        request.addParam("login_time", user.timestamp.toString())
        request.addParam("m_id", missionId)
        // The country code is sent with every request here. error() throws IllegalStateException
        // when CountryHolder has not been set, before any request is executed.
        request.addParam("country", (CountryHolder.current ?: error("not init")).code)

        request.execute(ApiCallback2(cb))
    }

    fun getInstallationId(cb: (String) -> Unit) {
        // A cached installation id is passed back synchronously, and no Firebase call is made.
        AppSession.installationId?.let {
            cb(it)
            return
        }

        val id = FirebaseInstallations.getInstance().id
        // Otherwise the callback runs later, when the Firebase Installations task completes. A
        // failed task yields an empty string rather than an error.
        id.addOnCompleteListener {
            val theId = if (it.isSuccessful) it.result else ""
            cb(theId)
        }
    }

    fun getMissionList(
        account: UserAccount?,
        cb: (Any?, Any?, Any?) -> Unit
    ) {
        val request = NetRequest.get("v1/mission_list")

        request.addParam("platform", "2")
        // Without an account the list is requested anonymously, and only platform and country are
        // sent.
        account?.let {
            request.addParam("email", it.account)
            request.addParam("token", it.token)
            request.addParam("login_time", it.timestamp.toString())
        }
        request.addParam("country", (CountryHolder.current ?: error("not init")).code)
        request.execute(MissionListCallback(cb))
    }

    fun getSettings(cb: (Any?, Any?) -> Unit) {
        val request = NetRequest.get("v1/setting")
        request.params.put("country", (CountryHolder.current ?: error("not init")).code)
        request.execute(SettingsCallback(cb))
    }

    fun getCompletedMissions(
        user: UserAccount,
        cb: (Any?) -> Unit
    ) {
        val request = NetRequest.post("v1/get_user_complete_mission")

        request.addParam("email", user.account)
        request.addParam("token", user.token)
        request.addParam("login_time", user.timestamp.toString())
        // Always asks for page 1 with count 100; no later page is requested by this method.
        request.addParam("page", "1")
        request.addParam("count", "100")
        request.addParam("country", (CountryHolder.current ?: error("not init")).code)

        request.execute(ApiCallback2(cb))
    }

    fun updateUser(user: UserAccount, cb: (Any?, Any?) -> Unit) {
        NetRequest.get("v1/user").run {
            params.put("email", user.account)
            params.put("token", user.token)
            params.put("login_time", user.timestamp.toString())
            params.put("country", (CountryHolder.current ?: error("not init")).code)
            // UserUpdateCallback receives the user that was sent along with the caller's callback.
            execute(UserUpdateCallback(user, cb))
        }
    }

    fun clearSession(activity: FragmentActivity) {
        // Reset the cached mission data and the stored account
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(activity)
        }
        // The instance is created just above when it is missing, so the !! cannot fail here.
        val manager = MissionManager.instance!!
        manager.missionCache = null
        manager.missionCacheTime = 0L
        manager.completedCache = null
        manager.joinedCache = null
        manager.detailCache = null
        manager.detailCacheTime = 0L
        // The session account becomes whatever clearUserAccount returns. Dropping the cached
        // profile means refreshUser must go to the network next time.
        AppSession.cachedAccount = UserAccountStorage.clearUserAccount(activity)
        AppSession.cachedProfile = null
    }

    fun refreshUser(
            context: Context?,
            user: UserAccount,
            reload: Boolean,
            cb: (ApiResponse, UserProfile?, ((Any?) -> Unit)?) -> Unit
    ) {

        // A null context gets APP_TERMINATED and no request is sent.
        if (context == null) {
            cb(ApiError.APP_TERMINATED, null, SurveyErrorCoroutine())
            return
        }

        // Example: with a cached profile and reload false, cb gets OK and the cached profile with
        // no network call. With reload true, or with no cached profile, updateUser fetches the
        // user and LoginCallback relays the result to cb.
        if (AppSession.cachedProfile != null && !reload) {
            // Use the cached profile
            cb(ApiError.OK, AppSession.cachedProfile, AccountGainCallback(user, cb))
        } else {
            updateUser(user, LoginCallback(cb, 1))
        }
    }

    fun loadAccount(
            context: Context?,
            cb: (ApiResponse, UserAccount?, ((Any?) -> Unit)?) -> Unit
    ) {
        if (context == null) {
            cb(ApiError.APP_TERMINATED, null, ApiCallback())
            return
        }

        // Load the stored account if none is cached yet
        if (AppSession.cachedAccount == null) {
            AppSession.cachedAccount = UserAccountStorage.loadUserAccount(context)
        }

        // Assumes loadUserAccount did not return null; a null would throw here.
        val account: UserAccount = AppSession.cachedAccount!!
        // There are three outcomes. A loggedIn account gives OK with the account. A loggedOut
        // account gives LOGOUT. Otherwise the stored and cached account are cleared and NO_ACCOUNT
        // is reported.
        if (account.loggedIn) {
            cb(
                ApiError.OK,
                AppSession.cachedAccount!!,
                UpdateUserResponseHandler(context, cb)
            )
        } else {
            if (AppSession.cachedAccount!!.loggedOut) {
                cb(ApiError.LOGOUT, null, LogoutCallback())
            } else {
                // Clear the stored account and forget the cached one
                UserAccountStorage.clearUserAccount(context)
                AppSession.cachedAccount = null
                cb(ApiError.NO_ACCOUNT, null, FailCallback(1))
            }
        }
    }

    fun loadAccountWithFlag(
            context: Context?,
            runOnMainThread: Boolean,
            cb: (Any?, Any?, Any?, Any?) -> Unit
    ) {
        // Same checks as loadAccount, but the result is routed through LoadAccountCallback, which
        // also gets the context and the runOnMainThread flag.
        loadAccount(context, LoadAccountCallback(context, runOnMainThread, cb))
    }

    fun loadAccountQuiet(context: Context?, cb: (Any?, Any?, Any?) -> Unit) {
        loadAccount(context, QuietProfileCallback(cb, 2))
    }

    /**
     * Loads the account and, when logged in, fetches its profile data.
     *
     * @param context Android Context
     * @param cb Callback invoked with (response, account, profile)
     */
    fun loadAccountForSync(context: Context?, cb: (ApiResponse, UserAccount?, UserProfile?) -> Unit) {
        if (context == null) {
            cb(ApiError.APP_TERMINATED, null, null)
            return
        }

        if (AppSession.cachedAccount == null) {
            AppSession.cachedAccount = UserAccountStorage.loadUserAccount(context)
        }

        val account = AppSession.cachedAccount!!
        if (account.loggedIn) {
            // Unlike loadAccount, a logged-in account is not returned straight away. The user is
            // fetched again from v1/user, and SilentUpdateUserCallback delivers the result to cb.
            updateUser(AppSession.cachedAccount!!, SilentUpdateUserCallback(context, cb, 0))
        } else {
            if (AppSession.cachedAccount!!.loggedOut) {
                cb(ApiError.LOGOUT, null, null)
            } else {
                // In this method the NO_ACCOUNT case leaves storage and AppSession.cachedAccount
                // untouched.
                cb(ApiError.NO_ACCOUNT, null, null)
            }
        }
    }

}
