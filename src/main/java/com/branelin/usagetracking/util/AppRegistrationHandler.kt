/*
 * Sends the sign-up, POST v1/signup, once the App Check token is known (null when it could not be
 * had). EmailLaunchCallback stores the new account and hands the response to the sign-up page.
 */
package com.branelin.usagetracking.util

import android.content.Context
import app.net.NetRequest
import com.branelin.usagetracking.SignUpResponseCallback
import com.branelin.usagetracking.app.i18n.CountryHolder

class AppRegistrationHandler(
    private val callback: SignUpResponseCallback,
    private val email: String,
    private val phone: String,
    private val password: String,
    private val deviceId: String,
    private val invitationCode: String?,
    private val context: Context
) : (String?) -> Unit {
    override fun invoke(appCheckToken: String?) {
        val request = NetRequest.post("v1/signup")
        request.addParam("email", email)
        request.addParam("phone", phone)
        request.addParam("password", password)
        request.addParam("device_id", deviceId)
        invitationCode?.let { request.addParam("invitation_code", it) }
        appCheckToken?.let { request.addParam("app_check_token", it) }
        request.addParam("country", (CountryHolder.current ?: error("not init")).code)
        request.execute(EmailLaunchCallback(context, email, callback))
    }
}
