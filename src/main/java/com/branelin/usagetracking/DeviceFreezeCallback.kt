/*
 * Handles the reply to the device registration request. On success it freezes the activity window
 * and reloads the account through UserMissionApi with an ActionCallback. On failure it hands the
 * response to the callback supplied by its creator.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.util.UserMissionApi

internal class DeviceFreezeCallback(
    private val activity: DeviceActivity,
    private val callback: Function1<ApiResponse, Unit>
) : Function1<ApiResponse, Unit> {
    override fun invoke(response: ApiResponse) {
        if (response.isSuccess) {
            activity.freezeWindow(true)
            UserMissionApi.loadAccount(activity, ActionCallback(activity, 0))
        } else {
            callback.invoke(response)
        }
    }
}
