/*
 * Handles the result of an account call. On success with a non-null account, it posts the
 * account's email, token and login time, this device's ID and the current country code to
 * v1/device, and sends the reply to DeviceFreezeCallback. Otherwise it shows the response message
 * on the activity. The failure callback is not called here; it is passed on to
 * DeviceFreezeCallback, which runs it only if the device request fails.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.DeviceRecord
import com.branelin.usagetracking.data.obj.UserAccount
import app.net.NetRequest

internal class DeviceRegistrationCallback(
    private val deviceInfo: DeviceRecord,
    private val activity: DeviceActivity
) : Function3<ApiResponse, UserAccount?, Function1<ApiResponse, Unit>, Unit> {
    override fun invoke(response: ApiResponse, account: UserAccount?, failCb: Function1<ApiResponse, Unit>) {
        if (response.isSuccess && account != null) {
            val callback = DeviceFreezeCallback(activity, failCb)
            // Register this device for the logged-in account
            val request = NetRequest.create("v1/device")
            request.addParam("email", account.account)
            request.addParam("token", account.token)
            request.addParam("login_time", account.timestamp.toString())
            request.addParam("device_id", deviceInfo.deviceId)
            // CountryHolder.current must already be set, because a null value throws
            // IllegalStateException and no request is sent.
            val country = CountryHolder.current ?: throw IllegalStateException("not init")
            request.addParam("country", country.code)
            request.send(ApiCallback2 { callback(it as ApiResponse) })
        } else {
            activity.showError(response.message())
        }
    }
}
