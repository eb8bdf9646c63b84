/*
 * Shares the invitation code once the user, logged in, confirms: it logs "<logPrefix>_share" and
 * opens the system share sheet with the invitation text and code.
 */
package com.branelin.usagetracking

import android.content.Intent
import R.ParcelJsonUtils
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

class InvitationConfirmAction(private val activity: InvitationActivity) : (UserAccount?, UserProfile?, Boolean) -> Unit {
    override fun invoke(account: UserAccount?, profile: UserProfile?, confirmed: Boolean) {
        if (!confirmed) return
        ParcelJsonUtils.logAnalyticsEvent("${activity.logPrefix}_share", null)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invitation_share_text, activity.invitationCode))
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.text_invitation_code)))
    }
}
