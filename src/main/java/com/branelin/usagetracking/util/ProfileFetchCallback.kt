/*
 * Handles the profile API reply. onSuccess builds a UserProfile from the JSON body, stores it in
 * AppSession, hands it to the caller's callback, and then notifies every AppSession listener for
 * the account given at construction. onError forwards a null profile.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.JsonApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import common.UsageTrackingDateFormat

class ProfileFetchCallback(
    private val account: UserAccount,
    private val callback: (ApiResponse, UserProfile?) -> Unit,
) : ApiCallback() {
    override fun onSuccess(response: ApiResponse) {
        // The cast throws ClassCastException when a success response is not a JsonApiResponse.
        val json = (response as JsonApiResponse).data
        // Every getString field is mandatory. A missing one throws JSONException before the
        // session, callback or listeners are touched.
        val panelistId = json.getString("panelist_id")
        val rmKey = json.getString("rm_key")
        val name = json.getString("name")
        val nick = json.getString("nickname")
        val gender = json.getString("sex")
        val birthday = json.getString("birthday")
        val email = json.getString("email")
        val phone = json.getString("phone")
        val address = json.getString("address")
        val imageUrl = json.getString("profile_img")

        val status = json.getString("status")

        val surveyResult = json.getString("survey_res")


        // The numeric counters fall back to 0 when absent.
        val point = json.optInt("point")
        val coins = json.optInt("coins")
        val loginDaysTotal = json.optInt("total_login_days")
        val activeTime = json.optInt("active_time")
        val invitationCode = json.getString("invitation_code")
        val inviter = json.getString("inviter")

        val format = DateFormats.decimalFormat
        val updateTimeString = json.getString("update_time")
        val updateTime = UsageTrackingDateFormat.parseTimestamp(updateTimeString)
        // A missing launch_time becomes an empty string rather than failing.
        val launchTimeString = json.optString("launch_time", "")

        // Without a "country" key the profile defaults to the country code of AppLocale.KOREA.
        val country = json.optString("country", AppLocale.DEFAULT.code)

        // A missing gmo_auth value defaults to 2.
        val gmoAuthState = json.optInt("gmo_auth", 2)

        val rmEmail = json.optString("rm_email")
        val amEmail = json.optString("am_email")
        val esCount = json.optInt("user_es1_count")

        val amLicense = json.optString("am_license")
        val amLicenseStatus = json.optString("am_license_status")
        val fmLicense = json.optString("fm_license")
        val fmLicenseStatus = json.optString("fm_license_status")

        val profile = UserProfile(panelistId, rmKey, name, nick, gender,
            birthday, email, phone, address, imageUrl,
            status, surveyResult, point, coins,
            loginDaysTotal, activeTime, invitationCode, inviter,
            updateTime, launchTimeString, country, gmoAuthState, rmEmail, amEmail, esCount,
            amLicense, amLicenseStatus, fmLicense, fmLicenseStatus)
        // The session is updated before the callback and listeners run, so they read the new
        // profile from AppSession.
        AppSession.userProfile = profile
        callback.invoke(response, profile)
        for (listener in AppSession.listeners) {
            listener.showProfile(account, profile)
        }
    }

    /**
     * Failures deliver a null profile and leave AppSession untouched.
     */
    override fun onError(response: ApiResponse) {
        callback.invoke(response, null)
    }
}
