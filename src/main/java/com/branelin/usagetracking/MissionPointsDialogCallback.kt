/*
 * When an API call completes, shows an image dialog whose message is a format string filled with
 * the bundle's mission_daily_point as an integer, or -1 when the bundle or value is absent; a
 * non-numeric value throws NumberFormatException.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showImageDialog

class MissionPointsDialogCallback(
    val activity: MainActivity
) : (ApiResponse, Bundle?) -> Unit {
    override fun invoke(response: ApiResponse, data: Bundle?) {
        val message = with(activity.getString(R.string.mission_daily_points_message_format)) {
            format(data?.getString("mission_daily_point")?.toInt() ?: -1)
        }
        MessageDialogs.showImageDialog(
            activity, message, activity.getString(R.string.mission_daily_points_title),
            R.drawable.img_points_dialog, activity.getString(R.string.dialog_action_got_it), true, SwitchHandler(activity, 1)
        )
    }
}
