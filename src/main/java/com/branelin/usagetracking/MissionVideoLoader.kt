/*
 * Builds and shows the same custom mission dialog as MissionVideoLauncher, except that
 * MissionDialogInflater gets null instead of a tag string. The callback goes through to the
 * dialog.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showCustomDialog

class MissionVideoLoader(private val fragment: MissionAvailableFragment?, private val mission: Mission, private val callback: () -> Unit) : (
    Activity,
    UserAccount
) -> Unit {
    override fun invoke(activity: Activity, account: UserAccount) {
        // Throws NullPointerException when fragment is null, so callers must supply one.
        val layoutInflater = fragment?.layoutInflater!!
        MessageDialogs.showCustomDialog(
            fragment.context,
            0,
            false,
            MissionDialogInflater(
                layoutInflater,
                mission,
                fragment,
                null
            ),
            callback
        )
    }
}
