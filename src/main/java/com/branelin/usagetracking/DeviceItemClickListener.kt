/*
 * A tap on another device of the list opens the dialog that offers to register that device to
 * the account (DialogContentFactory).
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.data.obj.DeviceRecord
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showCustomDialog

class DeviceItemClickListener(
    private val holder: DeviceViewHolder,
    private val activity: DeviceActivity,
    private val record: DeviceRecord
) : View.OnClickListener {
    override fun onClick(view: View?) {
        MessageDialogs.showCustomDialog(activity, R.string.device_register_title, true, DialogContentFactory(holder, activity, record)) {}
    }
}
