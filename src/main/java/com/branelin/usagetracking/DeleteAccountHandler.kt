/*
 * Deletes the user's account once an earlier response passes validation. It builds a POST to
 * v1/delete_user with the account's email, token, login time and current country code. The reply
 * goes to DeleteAccountCallback wrapped in ApiUpdateCallback.
 */
package com.branelin.usagetracking

import app.net.NetRequest
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.ApiUpdateCallback
import com.branelin.usagetracking.data.obj.UserAccount

class DeleteAccountHandler(private val activity: DeleteAccountActivity) :
    Function3<ApiResponse?, UserAccount?, Function1<ApiResponse?, Unit?>?, Unit?> {
    override fun invoke(
        response: ApiResponse?, account: UserAccount?,
        failCb: Function1<ApiResponse?, Unit?>?
    ) {
        if (!ResponseValidator.validateResponse(response, "response", failCb, "failCb")) return
        // With no account, no request is built or sent.
        if (account == null) return
        val request = NetRequest.post("v1/delete_user")
        request.addParam("email", account.account)
        request.addParam("token", account.token)
        request.addParam("login_time", account.timestamp.toString())
        val country = CountryHolder.current
        // Thrown after the other params are added but before execute, so nothing is sent if the
        // country was never set.
        if (country == null) throw IllegalStateException("not init")
        request.addParam("country", country.code)
        request.execute(
            ApiUpdateCallback(
                DeleteAccountCallback(
                    this.activity,
                    0
                )
            )
        )
    }
}
