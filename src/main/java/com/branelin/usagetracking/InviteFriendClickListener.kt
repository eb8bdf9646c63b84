/*
 * On click, loads the account through UserMissionApi with a confirm-dialog config for the
 * invite-friend rules, and InviteCallback receives the outcome. Clicks made after the fragment has
 * lost its activity return early.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.util.ConfirmDialogConfig
import com.branelin.usagetracking.util.UserMissionApi

class InviteFriendClickListener(
    private val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return

        val callback = InviteCallback(fragment, activity)
        UserMissionApi.loadAccountWithFlag(
            activity, false, ConfirmDialogConfig(
                callback,
                activity,
                "index_invite_friend",
                R.string.invite_friend_rules_message,
                R.string.invite_friend_rules_positive_button,
                0
            )
        )
    }
}
