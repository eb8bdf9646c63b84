/*
 * The device screen. On start the account is loaded; ActionCallback(0) then gets this device's
 * installation id, and DeviceIdCallback asks GET v1/device. DeviceRegistrationResponseHandler shows
 * this device's registration at the top (with a register button while it is not registered) and
 * the account's other devices in the list.
 */
package com.branelin.usagetracking

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage

class DeviceActivity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE, DeviceBindingFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.deviceList.layoutManager = LinearLayoutManager(this)
        freezeWindow(true)
        UserMissionApi.loadAccount(this, ActionCallback(this, 0))
    }

    fun showMessage(message: String) = MessageDialogs.showErrorMessage(this, message)

    /** A refused registration (DeviceRegistrationCallback) lifts the overlay the register button put up. */
    override fun showError(message: String) {
        freezeWindow(false)
        super.showError(message)
    }
}
