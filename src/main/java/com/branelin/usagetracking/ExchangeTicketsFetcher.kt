/*
 * Posts a request for the user's exchange tickets with the account's email, token and login time,
 * the first page of up to 100 entries and the current country code. The reply goes to the given
 * function through FunctionCallback.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.FunctionCallback
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.UserMissionApi
import app.net.NetRequest

class ExchangeTicketsFetcher(private val receiver: UserMissionApi) :
    (UserAccount, (Any?) -> Unit) -> Unit {

    override fun invoke(account: UserAccount, function: (Any?) -> Unit) {
        val request = NetRequest.post("v1/get_user_exchange_tickets")
        request.addParam("email", account.account)
        request.addParam("token", account.token)
        request.addParam("login_time", account.timestamp.toString())
        request.addParam("page", "1")
        request.addParam("count", "100")
        
        // The country must be set before this call; otherwise IllegalStateException is thrown
        // after the parameters are added but before the request runs.
        val country: AppLocale? = CountryHolder.current
        if (country == null) {
            throw IllegalStateException("not init")
        }
        
        request.addParam("country", country.code)
        request.execute(FunctionCallback(function))
    }
}
