/*
 * Click handler whose id picks the screen. Id 0 checks the PC screen's subtitle and then starts an
 * account load with a confirmation dialog setup. Any other id sends a back press to the Start4
 * screen through its dispatcher, so registered back callbacks can handle it.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.util.ConfirmDialogConfig
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

class ActivityClickListener(val target: BaseActivity, val id: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val activity = target as PcActivity
                // An empty subtitle only shows a message, and no account load is started.
                if (activity.subtitle.length == 0) {
                    MessageDialogs.showDismissDialog(activity, R.string.message_username_empty)
                } else {
                    val callback = ActionCallback(activity, 1)
                    UserMissionApi.loadAccountWithFlag(
                        activity,
                        false,
                        ConfirmDialogConfig(callback, activity, null, R.string.login_prompt_message, R.string.login_prompt_ok, 0)
                    )
                }
            }
            else -> {
                (target as Start4Activity).onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
