/*
 * Handles a login response. When the response validates and both account and profile are present,
 * it brings the saved app locale in line with the profile's locale and loads the user's missions.
 * Profiles of user type 1 also request the partner mission list. Both mission callbacks get the
 * same Ref holders, so each can see the lists and flags the other has filled in. Otherwise the
 * response goes back to the response handler, or, for code -5, missions are loaded with no
 * account.
 */
package com.branelin.usagetracking.data

import android.content.Context
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.ContextFoldOrResultAction
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.service.UsageTrackingHelper
import com.branelin.usagetracking.util.UserMissionApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.net.NetRequest
import validation.ResponseValidator

class LoginResponseHandler(
    private val context: Context,
    private val repository: MissionManager,
    private val startTime: Long,
    private val callback: (Any?, Any?, Any?, Any?) -> Unit
) : (ApiResponse, UserAccount?, UserProfile?, (ApiResponse) -> Unit) -> Unit {

    override fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        profile: UserProfile?,
        errorHandler: (ApiResponse) -> Unit
    ) {
        // Passing validation is not enough on its own: the mission path below also needs a
        // non-null account and a non-null profile.
        val isSuccess = ResponseValidator.validateResponse(response, "response", errorHandler, "failCb")

        if (isSuccess && account != null && profile != null) {
            // Shared state between the mission list callbacks below
            val isPartnerMission = Ref.BooleanRef()
            val isRegularUser = Ref.BooleanRef()
            // Type 1 counts as non-regular, and only that type triggers the partner request
            // further down.
            isRegularUser.element = profile.gmoState != 1
            val parsedCompletedMissions = Ref.ObjectRef<Array<Mission>?>()
            val parsedCurrentMissions = Ref.ObjectRef<Array<Mission>?>()

            // Throws if the country holder has not been set, before any locale change or network
            // call starts.
            val currentLocale = CountryHolder.current ?: throw IllegalStateException("not init")
            // A mismatch between the profile's locale code and the current country code triggers
            // the language switch below.
            val needsLanguageUpdate = profile.country != currentLocale.code

            if (needsLanguageUpdate) {
                val currentLang = AppLocaleHelper.loadSavedLocale(context)
                // Unknown locale tags fall back to English.
                val newLoc = AppLocaleHelper.findLocaleByTag(profile.country, AppLocale.ENGLISH)

                // The saved locale was read before saveLocale overwrites it below, so this leaves
                // the old language's topic.
                UsageTrackingHelper.unsubscribeFromTopic(currentLang.code, ContextFoldOrResultAction(0))

                AppLocaleHelper.saveLocale(context, newLoc)
                AppLocaleHelper.initLocalizedResources(AppLocaleHelper.wrapContextWithLocale(context, newLoc))

                UsageTrackingHelper.subscribeToTopic(newLoc.code, ContextFoldOrResultAction(0))
            }

            val innerCallback = FullMissionLoadCallback(
                parsedCompletedMissions,
                isPartnerMission,
                isRegularUser,
                repository,
                startTime,
                account,
                parsedCurrentMissions,
                errorHandler,
                callback
            )
            UserMissionApi.getMissionList(account, innerCallback)

            if (profile.gmoState == 1) {
                val partnerCallback = MissionReloadCallback(
                    parsedCurrentMissions,
                    isRegularUser,
                    isPartnerMission,
                    repository,
                    startTime,
                    account,
                    parsedCompletedMissions,
                    errorHandler,
                    callback
                )

                val req = NetRequest.get("v1/partner_mission_list")
                req.addParam("email", account.account)
                req.addParam("token", account.token)
                req.addParam("login_time", account.timestamp.toString())
                val country = CountryHolder.current ?: throw IllegalStateException("not init")
                req.addParam("country", country.code)

                // The partner callback gets the same Ref holders as the regular one, but with the
                // completed and current list holders in swapped argument positions.
                req.execute(com.branelin.usagetracking.util.MissionListCallback(partnerCallback))
            }
        } else {
            // Every failure code except -5 goes back to the response handler, and the method stops
            // here.
            if (response.code() != -5) {
                runBlocking(Dispatchers.Default) { LaunchRequestAction(callback, response).run(this) }
                return
            }

            // Code -5 still loads missions, but with a null account.
            val zeroTypeCallback = ZeroTypeMissionCallback(repository, startTime, callback, errorHandler)
            UserMissionApi.getMissionList(null, zeroTypeCallback)
        }
    }
}
