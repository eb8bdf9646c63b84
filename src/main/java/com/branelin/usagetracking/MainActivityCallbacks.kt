/*
 * Passes registration and update events back to MainActivity. A registration result is delivered
 * once to the activity's pendingCallback, with true only for ACTION_REGISTRATION_SUCCEEDED, and
 * the callback is then cleared. An update reloads the account.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.SDKWizard
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showClosableDialog

internal class MainActivityCallbacks(
    private val activity: MainActivity
) : SDKWizard.Listener {
    override fun onMessage(message: String, action: String) {
        if (action == "ACTION_REGISTRATION_SUCCEEDED") {
            activity.pendingCallback?.invoke(true)
        } else {
            MessageDialogs.showClosableDialog(activity, message, R.string.title_registration_failed)
            activity.pendingCallback?.invoke(false)
        }
        // Clearing the callback makes each pending callback fire at most once.
        activity.pendingCallback = null
    }

    override fun onUpdate() {
        AccountHelperProvider.accountHelper.loadAccountWithFlag(activity, false, AccountResponseHandler(activity, SurveyRouter(activity), false, false))
    }
}
