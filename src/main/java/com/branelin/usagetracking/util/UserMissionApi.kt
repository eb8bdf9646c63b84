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
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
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
    val api get() = this
    val instance get() = this
    val userMissionApi get() = this
    val accountHelper get() = this
    fun get() = this
    val listeners get() = AppSession.listeners

    var currentAccount: UserAccount?
        get() = AppSession.cachedAccount
        set(value) { AppSession.cachedAccount = value }

    @Suppress("UNCHECKED_CAST")
    private fun Function<*>.call(vararg args: Any?) {
        when (args.size) {
            3 -> (this as (Any?, Any?, Any?) -> Any?)(args[0], args[1], args[2])
            else -> (this as (Any?, Any?, Any?, Any?) -> Any?)(args[0], args[1], args[2], args[3])
        }
    }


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

    /**
     * Reports a survey's result for the signed-in account (POST v1/submit_mission_result). A
     * screen with no signed-in account gets the loadAccount failure.
     */
    fun submitMissionResult(context: Context, missionId: Int, status: Int, result: String, cb: (ApiResponse) -> Unit) {
        loadAccount(context) { response: Any?, account: Any?, _: Any? ->
            if (account !is UserAccount) {
                cb(response as ApiResponse)
                return@loadAccount Unit
            }
            val request = NetRequest.post("v1/submit_mission_result")
            request.addParam("email", account.account)
            request.addParam("token", account.token)
            request.addParam("login_time", account.timestamp.toString())
            request.addParam("m_id", missionId.toString())
            request.addParam("status", status.toString())
            request.addParam("result", result)
            request.addParam("country", (CountryHolder.current ?: error("not init")).code)
            request.execute(ApiCallback2 { cb(it as ApiResponse) })
        }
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
        cb: Function3<*, *, *, *>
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

    fun getSettings(cb: (ApiResponse, android.os.Bundle?) -> Unit) {
        val request = NetRequest.get("v1/setting")
        request.params.put("country", (CountryHolder.current ?: error("not init")).code)
        request.execute(BundleResponseHandler(cb))
    }

    fun getUserCompleteMission(user: UserAccount, cb: (Any?) -> Unit) = getCompletedMissions(user, cb)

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
            execute(ProfileFetchCallback(user, cb))
        }
    }

    fun clearSession(activity: FragmentActivity) {
        // Reset the cached mission data and the stored account
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(activity)
        }
        // The instance is created just above when it is missing, so the !! cannot fail here.
        val manager = MissionManager.instance!!
        manager.messages = null
        manager.lastLoadTime = 0L
        manager.firstMission = null
        manager.secondMission = null
        manager.missions = null
        manager.lastRequestTime = 0L
        // The session account becomes whatever clearUserAccount returns. Dropping the cached
        // profile means refreshUser must go to the network next time.
        AppSession.cachedAccount = UserAccountStorage.clearUserAccount(activity)
        AppSession.cachedProfile = null
    }

    fun refreshUser(
            context: Context?,
            user: UserAccount,
            reload: Boolean,
            cb: Function3<*, *, *, *>
    ) {

        // A null context gets APP_TERMINATED and no request is sent.
        if (context == null) {
            cb.call(ApiError.APP_TERMINATED, null, NoOpResponseHandler())
            return
        }

        // Example: with a cached profile and reload false, cb gets OK and the cached profile with
        // no network call. With reload true, or with no cached profile, updateUser fetches the
        // user and ProfileCallbackHandler relays the result to cb.
        if (AppSession.cachedProfile != null && !reload) {
            // Use the cached profile
            cb.call(ApiError.OK, AppSession.cachedProfile, NoOpResponseHandler())
        } else {
            updateUser(user, ProfileCallbackHandler(cb as Function3<ApiResponse?, Any?, Any?, Unit>) as (Any?, Any?) -> Unit)
        }
    }

    fun loadAccount(
            context: Context?,
            cb: Function3<*, *, *, *>
    ) {
        if (context == null) {
            cb.call(ApiError.APP_TERMINATED, null, NoOpResponseHandler())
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
            @Suppress("UNCHECKED_CAST")
            cb.call(
                ApiError.OK,
                AppSession.cachedAccount!!,
                LogoutAwareResponseHandler(context, cb as Function3<ApiResponse?, Any?, Any?, Unit>)
            )
        } else {
            if (AppSession.cachedAccount!!.loggedOut) {
                cb.call(ApiError.LOGOUT, null, NoOpResponseHandler())
            } else {
                // Clear the stored account and forget the cached one
                UserAccountStorage.clearUserAccount(context)
                AppSession.cachedAccount = null
                cb.call(ApiError.NO_ACCOUNT, null, NoOpResponseHandler())
            }
        }
    }

    fun loadAccountWithFlag(
            context: Context?,
            runOnMainThread: Boolean,
            cb: Function4<*, *, *, *, *>
    ) {
        // Same checks as loadAccount; a signed-in account's profile is then loaded too, and the
        // result (response, account, profile, follow-up) is delivered on the main thread when
        // runOnMainThread is set.
        loadAccount(context) { response: Any?, account: Any?, followUp: Any? ->
            val deliver = { r: Any?, p: Any? ->
                if (runOnMainThread) Handler(Looper.getMainLooper()).post { cb.call(r, account, p, followUp) }
                else cb.call(r, account, p, followUp)
            }
            if (account != null) refreshUser(context, account as UserAccount, false) { r: Any?, p: Any?, _: Any? -> deliver(r, p) }
            else deliver(response, null)
        }
    }

    fun loadAccountQuiet(context: Context?, cb: Function3<*, *, *, *>) {
        loadAccountWithFlag(context, true) { r: Any?, account: Any?, profile: Any?, _: Any? -> cb.call(r, account, profile) }
    }

    fun loadUserInfo(context: Context?, runOnMainThread: Boolean, cb: Function4<*, *, *, *, *>) =
        loadAccountWithFlag(context, runOnMainThread, cb)

    fun syncUserInfo(context: Context?, cb: Function3<*, *, *, *>) = loadAccountForSync(context, cb)

    fun loadAccount(context: Context?, user: UserAccount, reload: Boolean, cb: Function3<*, *, *, *>) =
        refreshUser(context, user, reload, cb)

    /**
     * Loads the account and, when logged in, fetches its profile data.
     *
     * @param context Android Context
     * @param cb Callback invoked with (response, account, profile)
     */
    fun loadAccountForSync(context: Context?, cb: Function3<*, *, *, *>) {
        if (context == null) {
            cb.call(ApiError.APP_TERMINATED, null, null)
            return
        }

        if (AppSession.cachedAccount == null) {
            AppSession.cachedAccount = UserAccountStorage.loadUserAccount(context)
        }

        val account = AppSession.cachedAccount!!
        if (account.loggedIn) {
            // Unlike loadAccount, a logged-in account is not returned straight away. The user is
            // fetched again from v1/user; an account the server no longer knows (10100) is
            // cleared and reported as LOGOUT.
            updateUser(AppSession.cachedAccount!!) { response, profile ->
                if ((response as ApiResponse).code == 10100) {
                    UserAccountStorage.clearUserAccount(context)
                    AppSession.cachedAccount = null
                    cb.call(ApiError.LOGOUT, null, null)
                } else {
                    cb.call(response, AppSession.cachedAccount, profile)
                }
            }
        } else {
            if (AppSession.cachedAccount!!.loggedOut) {
                cb.call(ApiError.LOGOUT, null, null)
            } else {
                // In this method the NO_ACCOUNT case leaves storage and AppSession.cachedAccount
                // untouched.
                cb.call(ApiError.NO_ACCOUNT, null, null)
            }
        }
    }

}
