/*
 * Wraps a three-argument callback. A response with code 10100 first clears stored account data and
 * the shared current account, then reports ApiError.LOGOUT with a no-op follow-up. Every other
 * response is forwarded unchanged, likewise.
 */
package com.branelin.usagetracking.util

import app.account.UserAccountStorage
import android.content.Context
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse

class LogoutAwareResponseHandler(private val context: Context, private val callback: Function3<ApiResponse?, Any?, Any?, Unit>) : Function1<ApiResponse, Unit> {

    override fun invoke(apiResponse: ApiResponse) {
        if (apiResponse.code == 10100) {
            UserAccountStorage.clearUserAccount(context)
            AccountHelperProvider.currentAccount = null
            callback.invoke(ApiError.LOGOUT, null, NoOpResponseHandler())
        } else {
            callback.invoke(apiResponse, null, NoOpResponseHandler())
        }
    }
}
