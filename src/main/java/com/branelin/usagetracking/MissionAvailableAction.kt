/*
 * Runs when a mission is chosen. If the regions are not loaded yet, it shows a network-unstable
 * dialog. Otherwise it asks the account helper to show a watch-confirmation dialog. That dialog's
 * action is MissionConfirmAction, which carries a MissionVideoLoader built from the fragment, the
 * mission and the callback.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.ConfirmDialogConfig
import com.branelin.usagetracking.util.RegionUtils
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

class MissionAvailableAction(
    private val missionFragment: MissionAvailableFragment?,
    private val mission: Mission,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val loader = MissionVideoLoader(this.missionFragment, this.mission, this.callback)
        // A null fragment, or a context that is not an Activity, makes this cast throw before any
        // dialog appears.
        val activity = this.missionFragment?.context as Activity
        if (!RegionUtils.areRegionsLoaded()) {
            MessageDialogs.showDismissDialog(activity, R.string.error_network_unstable)
        } else {
            val confirmAction = MissionConfirmAction(null, loader, activity)
            val userMissionApi = AccountHelperProvider.instance
            userMissionApi.loadAccountWithFlag(
                activity,
                false,
                ConfirmDialogConfig(confirmAction, activity, null, R.string.dialog_message_confirm_watch, R.string.login_prompt_ok_watch, 0)
            )
        }
    }
}
