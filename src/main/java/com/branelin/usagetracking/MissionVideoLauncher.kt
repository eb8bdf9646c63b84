/*
 * Shows a custom mission dialog when invoked, with its content built by MissionDialogInflater
 * using the tag "mission_video_research". The callback is passed on to the dialog.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showCustomDialog

class MissionVideoLauncher(private val fragment: MissionAvailableFragment?, private val mission: Mission, private val callback: () -> Unit) : (
    Activity,
    UserAccount
) -> Unit {
    override fun invoke(activity: Activity, account: UserAccount) {
        // The fragment must not be null. Otherwise the !! throws a NullPointerException before any
        // dialog is shown.
        val layoutInflater = fragment?.layoutInflater!!
        MessageDialogs.showCustomDialog(
            fragment.context,
            0,
            false,
            MissionDialogInflater(
                layoutInflater,
                mission,
                fragment,
                "mission_video_research",
            ),
            callback
        )
    }
}
