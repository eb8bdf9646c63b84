/*
 * An empty invitation code shows a dismiss-only error dialog. Otherwise it asks the account helper
 * to load the account and passes a confirm-dialog setup with the confirm title and
 * InvitationConfirmAction, bound to this activity, as its action.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.ConfirmDialogConfig
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

class InvitationDialogClickListener(private val activity: InvitationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (this.activity.invitationCode.length == 0) {
            MessageDialogs.showDismissDialog(this.activity, R.string.error_invitation_code_not_found)
        } else {
            val callback = InvitationConfirmAction(this.activity)
            val userMissionApi = AccountHelperProvider.instance
            userMissionApi.loadAccountWithFlag(
                this.activity,
                false,
                ConfirmDialogConfig(callback, this.activity, null, R.string.dialog_title_confirm, R.string.login_prompt_ok, 0)
            )
        }
    }
}
