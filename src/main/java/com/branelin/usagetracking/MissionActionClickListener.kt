/*
 * The mission dialog's button: once the account is loaded (or the user declined to log in), the
 * mission is started by MissionClickHandler, which picks its survey screen.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.MissionDialogBinding
import com.branelin.usagetracking.util.ConfirmDialogConfig
import com.branelin.usagetracking.util.UserMissionApi

class MissionActionClickListener(
    private val binding: MissionDialogBinding,
    private val fragment: MissionAvailableFragment?,
    private val navSource: String?,
    private val mission: Mission,
    private val dialog: AppCompatDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment?.activity ?: return
        val handler = MissionClickHandler(binding, mission, dialog)
        UserMissionApi.loadAccountWithFlag(activity, false, ConfirmDialogConfig(
            { account: UserAccount?, _: UserProfile?, _: Boolean -> if (account != null) handler(activity, account) },
            activity, navSource, R.string.dialog_message_confirm_watch, R.string.login_prompt_ok_watch
        ))
    }
}
