/*
 * Registers a device id to the account: the account is loaded and DeviceRegistrationCallback sends
 * POST v1/device; after a success the device list is reloaded.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.data.obj.DeviceRecord
import com.branelin.usagetracking.util.UserMissionApi

class DeviceRegisterClickListener(private val activity: DeviceActivity, private val deviceId: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.freezeWindow(true)
        UserMissionApi.loadAccount(activity, DeviceRegistrationCallback(DeviceRecord(deviceId, 0, 0, 0L), activity))
    }
}
