/*
 * Copies the activity's invitation code to the system clipboard as plain text when a button is
 * clicked. It logs an analytics event first and confirms with a short toast. An empty code only
 * shows an error toast.
 */
package com.branelin.usagetracking

import R.ParcelJsonUtils
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast

class CopyInvitationCodeListener(private val activity: InvitationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (this.activity.invitationCode.length == 0) {
            Toast.makeText(this.activity, R.string.error_invitation_code_not_found, 0).show()
        } else {
            val logPrefix = this.activity.logPrefix
            // The event name is the activity's log prefix with "_copy" appended.
            ParcelJsonUtils.logAnalyticsEvent(logPrefix + "_copy", null)
            val systemService = this.activity.getSystemService("clipboard")
            (systemService as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    this.activity.resources.getString(R.string.text_invitation_code),
                    this.activity.invitationCode
                )
            )
            Toast.makeText(this.activity, R.string.text_invitation_code_copied, 0).show()
        }
    }
}
