/*
 * Copies the PC link shown on the PC screen to the clipboard and logs "<logPrefix>_copy"; with no
 * link yet it only says so.
 */
package com.branelin.usagetracking

import R.ParcelJsonUtils
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

class DefaultCodeClickListener(private val activity: PcActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.subtitle.isEmpty()) {
            MessageDialogs.showDismissDialog(activity, R.string.message_username_empty)
            return
        }
        ParcelJsonUtils.logAnalyticsEvent("${activity.logPrefix}_copy", null)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.pc_title), activity.subtitle))
        Toast.makeText(activity, R.string.pc_link_copied, Toast.LENGTH_SHORT).show()
    }
}
