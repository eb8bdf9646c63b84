/*
 * Forwards a profile result to a three-argument callback and picks the follow-up by whether a
 * profile arrived. Null gets a NoOpResponseHandler. A profile gets a ViewVisibilityCallback built
 * around the same callback with argument 1.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.ViewVisibilityCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserProfile

class ProfileCallbackHandler(private val callback: Function3<ApiResponse?, Any?, Any?, Unit>) : Function2<ApiResponse, UserProfile?, Unit> {

    override fun invoke(apiResponse: ApiResponse, u: UserProfile?) {
        if (u == null) callback.invoke(
            apiResponse,
            null,
            NoOpResponseHandler()
        ) else callback.invoke(
            apiResponse,
            u,
            ViewVisibilityCallback(
                callback,
                1
            )
        )
    }
}
