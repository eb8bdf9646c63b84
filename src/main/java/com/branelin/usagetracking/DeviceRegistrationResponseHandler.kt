/*
 * Fills the device screen from the server's list of registered devices. invoke unfreezes the
 * window and hands a failed or missing reply to the error callback. Otherwise it splits the list
 * into the record whose deviceId matches the stored identifier and all other records. The matching
 * record sets the registration status text, the icon and the register-button listener. All other
 * records feed a DeviceRecordAdapter shown in the device list.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.DeviceRecord
import com.branelin.usagetracking.util.DateFormats
import java.util.Date

class DeviceRegistrationResponseHandler(
    private val api: DeviceActivity,
    private val action: String,
    private val memberLevel: Function1<ApiResponse, Unit>
) : Function2<ApiResponse, Array<DeviceRecord>?, Unit> {
    override fun invoke(
        response2: ApiResponse,
        errorFn: Array<DeviceRecord>?
    ) {
        val devList = errorFn

        // Done before the success check, so the window is released on every outcome.
        api.freezeWindow(
            false
        )
        if (!response2.isSuccessful() || devList == null) {
            memberLevel(response2)
            return
        }

        val otherDevices = mutableListOf<DeviceRecord>()
        // The fold keeps the last matching record as the current device and adds every
        // non-matching one to otherDevices. For records A, B(current), C this gives currentDevice
        // B and otherDevices [A, C]. If two records match, the later one wins and neither goes
        // into the list.
        val currentDevice = devList.fold<DeviceRecord, DeviceRecord?>(initial = null) { acc: DeviceRecord?, el: DeviceRecord ->
                if (el.deviceId == action) {
                    el
                } else {
                    otherDevices.add(el)
                    acc
                }
            }

        val adapteDevices = otherDevices.toTypedArray()
        if (currentDevice != null) {
            // currentDevice.time goes straight to Date, so it is read as milliseconds since the
            // epoch.
            api.binding.registerStatusText.text =
                "已註冊: ${DateFormats.getDateFormat().format(
                    Date(currentDevice.time)
                )}"
            api.binding.registerStatusIcon.setImageResource(R.drawable.item_check_circle)
            api.binding.registerButton.setOnClickListener(null)
        } else {
            api.binding.registerStatusText.text = "未註冊，點此註冊"
            api.binding.registerStatusIcon.setImageResource(R.drawable.item_error_circle)
            // Without a match the button gets a MissionListCallback instead of MainViewModel, so
            // the click behaviour follows the registration state.
            api.binding.registerButton.setOnClickListener(DeviceRegisterClickListener(api, action))
        }
        // The adapter gets the identifier and only the non-current records.
        val userAccount =
            DeviceRecordAdapter(
                api, api,
                adapteDevices, action
            )
        api.binding.deviceList.adapter = userAccount
    }
}
