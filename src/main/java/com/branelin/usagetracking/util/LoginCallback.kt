/*
 * Receives GoogleLoginCallback's outcome. A stored account goes to onSuccess as a SignInResult;
 * otherwise the response's error message goes to onError.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount

class LoginCallback(
    private val onSuccess: (SignInResult) -> Any?,
    private val onError: (String) -> Any?
) : (ApiResponse, UserAccount?, Boolean, Boolean, Int, Int) -> Unit {
    override fun invoke(response: ApiResponse, account: UserAccount?, newUser: Boolean, dailyLogin: Boolean, points: Int, coins: Int) {
        if (account != null) {
            onSuccess(SignInResult(account, newUser, dailyLogin, points, coins))
        } else {
            onError(response.errorMessage())
        }
    }
}
