package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showImageDialog

class PointsDialogTask(private val type: Int, private val target: Any?, private val payload: Any?) :
    Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val host = target as MainActivity
                val format = host.getString(2131820697)
                val bundle = payload as Bundle?
                val display = bundle?.getString("am_weekly_point")
                val amount =
                    if (display != null) display.toInt() else -1
                val title = String.format(format, amount)
                val message = host.getString(2131820696)
                val button = host.getString(2131821334)
                MessageDialogs.showImageDialog(
                    host,
                    title,
                    message,
                    2131165579,
                    button,
                    true,
                    LaunchAccountMeterCallback(host)
                )
            }
        }
    }
}
