/*
 * Adapts a one-argument response callback to the three-argument one, passing no data and a new
 * DefaultFollowUp.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.net.ApiResponse

class ResponseForwarder(private val callback: Function3<ApiResponse?, Any?, Any?, Unit>) : Function1<ApiResponse, Unit> {

    override fun invoke(apiResponse: ApiResponse) {
        callback.invoke(apiResponse, null, DefaultFollowUp())
    }
}
