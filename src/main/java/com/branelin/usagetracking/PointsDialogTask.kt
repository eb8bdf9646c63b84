/*
 * Runs a dialog action chosen by an integer type code on a target and payload given as untyped
 * values.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showImageDialog

class PointsDialogTask(private val type: Int, private val target: Any?, private val payload: Any?) :
    Runnable {

    override fun run() {
        // Only type 0 does anything, and any other code returns without effect.
        when (type) {
            0 -> {
                // Type 0 needs target to be a MainActivity, and payload to be a Bundle or null, or
                // the casts throw.
                val host = target as MainActivity
                val format = host.getString(R.string.am_weekly_points_title_format)
                val bundle = payload as Bundle?
                val display = bundle?.getString("am_weekly_point")
                // A missing bundle or key gives -1, and a non-numeric string throws
                // NumberFormatException; "250" gives 250, which then fills the title format.
                val amount =
                    if (display != null) display.toInt() else -1
                val title = String.format(format, amount)
                val message = host.getString(R.string.am_weekly_points_message)
                val button = host.getString(R.string.dialog_action_got_it)
                MessageDialogs.showImageDialog(
                    host,
                    title,
                    message,
                    R.drawable.img_points_dialog,
                    button,
                    true,
                    LaunchAccountMeterCallback(host)
                )
            }
        }
    }
}
