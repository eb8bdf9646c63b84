/*
 * Response callback that ignores every ApiResponse it receives.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.net.ApiResponse

class NoOpResponseHandler : Function1<ApiResponse, Unit> {
    override fun invoke(p1: ApiResponse) {
        // did nothing
    }
}
