/*
 * The confirm button of the register-device dialog: it closes the dialog and registers the
 * device the dialog was opened for.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.branelin.usagetracking.data.obj.DeviceRecord

class DialogConfirmClickListener(
    private val dialog: AppCompatDialog,
    private val activity: DeviceActivity,
    private val holder: DeviceViewHolder,
    private val item: DeviceRecord
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        DeviceRegisterClickListener(activity, item.deviceId).onClick(view)
    }
}
