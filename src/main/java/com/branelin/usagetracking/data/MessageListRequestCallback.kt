/*
 * Runs after the account lookup started by loadMessages and sends the message list request. The
 * response is checked first. Most failures are handed to the caller's callback through
 * LaunchCallbackAction, while error -5 or a missing account continue as a guest with no
 * credentials. MessageListResponseWrapper parses the reply, and MessageListResponseCallback
 * handles it with the user key, date format and load time captured here.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.MessageListResponseWrapper
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.net.NetRequest
import validation.ResponseValidator

class MessageListRequestCallback(
    val callback: (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit,
    val manager: MissionManager,
    val lastLoadTime: Long,
    val dateFormat: SimpleDateFormat
) : (ApiResponse, UserAccount?, (ApiResponse) -> Unit) -> Unit {
    override fun invoke(response: ApiResponse, account0: UserAccount?, function: (ApiResponse) -> Unit) {
        var account = account0
        val valid = ResponseValidator.validateResponse(response, "response", function, "failCb")
        val cb = callback
        if (!valid) {
            // Error code -5 falls back to loading messages as a guest
            if (response.errorCode() != -5) {
                // runBlocking blocks the calling thread until LaunchCallbackAction finishes on
                // Dispatchers.Default.
                runBlocking(Dispatchers.Default) { LaunchCallbackAction(cb, response).run(this) }
                return
            }
            account = null
        }
        // The user key is the account email, or "guest" when there is no account; it is passed on
        // to MessageListResponseCallback.
        val userKey = account?.account ?: "guest"
        val userMissionApi = AccountHelperProvider.api
        val lastLoad = lastLoadTime
        val format = dateFormat
        val missionManager = manager
        val responseCallback = MessageListResponseCallback(missionManager, lastLoad, function, userKey, format, cb)
        val request = NetRequest.post("v1/message_list")
        request.addParam("platform", "2")
        // Credentials are sent only for a known account; platform and country go with every
        // request.
        if (account != null) {
            request.addParam("email", account.account)
            request.addParam("token", account.token)
            request.addParam("login_time", account.timestamp.toString())
        }
        // When no country is set, this throws IllegalStateException before the request is sent.
        val country = CountryHolder.current ?: throw IllegalStateException("not init")
        request.addParam("country", country.code)
        request.execute(MessageListResponseWrapper(responseCallback))
        return
    }
}
