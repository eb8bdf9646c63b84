/*
 * Receives a device identifier and, when one is present, shows a value computed from the
 * activity's idKey and that identifier, then asks the server for the account's devices. The GET
 * v1/device request carries the account's email, token, login time and country. Its reply passes
 * through DevicesResponseHandler to a DeviceRegistrationResponseHandler that holds the same
 * identifier and the error callback. A null identifier unfreezes the window and shows a message
 * instead.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.DevicesResponseHandler
import app.net.NetRequest

internal class DeviceIdCallback(
    private val api: DeviceActivity,
    private val memberLevel: UserAccount,
    private val action: Function1<ApiResponse, Unit>
) : Function1<String?, Unit> {
    override fun invoke(info: String?) {
        if (info != null) {
            val installationId = info
            val message = installationId
            api.binding.deviceIdText.text = "識別碼: $message"
            val fetchCallback = DeviceRegistrationResponseHandler(
                api,
                installationId,
                action
            )

            val request = NetRequest
                .get("v1/device").apply {
                    addParam("email", memberLevel.account)
                    addParam("token", memberLevel.token)
                    addParam("login_time", memberLevel.timestamp.toString())
                    val locale = CountryHolder.locale
                        ?: throw IllegalStateException("not init")
                    addParam("country", locale.code)
                }

            // The window is not unfrozen on this path; that happens only when
            // DeviceRegistrationResponseHandler runs.
            request.send(
                DevicesResponseHandler(
                    fetchCallback
                )
            )
        } else {
            api.freezeWindow(false)
            api.showMessage("無法取得裝置識別碼")
        }
    }
}
