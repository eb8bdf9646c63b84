/*
 * Handles the boolean result of a location permission request made before a ticket exchange, and
 * does nothing on false. On true, it shows an error dialog if regions are not loaded yet.
 * Otherwise it disables the reward fragment's button, shows its nested progress view and loads the
 * user account. A TicketExchangeCallback for this ticket is handed over inside the dialog
 * configuration.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment

import com.branelin.usagetracking.data.obj.Ticket
import com.branelin.usagetracking.util.ConfirmDialogConfig
import com.branelin.usagetracking.util.RegionUtils
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.widget.MessageDialogs

class LocationPermissionCallback(
    val fragment: Fragment?,
    val rewardFragment: RewardExchangeFragment,
    val ticket: Ticket
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean): Unit {
        if (granted) {
            val context = fragment?.context
            val activity = context as Activity
            if (!RegionUtils.areRegionsLoaded()) {
                MessageDialogs.showErrorDialog(
                    activity,
                    R.string.error_failed_load_regions,
                    RegionLoadFailedAction(),
                    "location"
                )
            } else {
                val b = rewardFragment
                val l = b.binding
               // The button and progress view are set before the account load starts, so they are
               // already in the busy state when the callback runs.
               l.btnMain.isEnabled = false
                val l1 = b.binding
                l1.itemProgress.progressLayout.visibility = View.VISIBLE
                val j = TicketExchangeCallback(
                    b,
                    activity,
                    ticket,
                    fragment
                )
                UserMissionApi.loadAccountWithFlag(
                    activity,
                    false,
                    ConfirmDialogConfig(
                        j,
                        activity,
                        null,
                        R.string.login_prompt_message_exchange,
                        R.string.login_prompt_ok_exchange,
                        2
                    )
                )
            }
        }
    }
}
