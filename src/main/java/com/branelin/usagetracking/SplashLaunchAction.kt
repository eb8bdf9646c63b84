/*
 * Runs one splash launch step: it cancels any pending launchTask, runs the checks, loads the
 * stored user account, then posts launchTask again after 1000 ms. Removing the callbacks first
 * means repeated runs do not stack up pending posts.
 */
package com.branelin.usagetracking

import app.account.UserAccountStorage
import com.branelin.usagetracking.util.Preconditions
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showFormattedInfoDialog
import com.branelin.usagetracking.widget.showInfoDialog

class SplashLaunchAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.binding.root.removeCallbacks(activity.launchTask)
            Preconditions.check(activity)
            UserAccountStorage.loadUserAccount(activity)
            activity.binding.root.postDelayed(activity.launchTask, 1000)
        } catch (e: Exception) {
            // These two exact messages lead to a dialog that opens the store page; any other
            // failure shows its message with a retry action.
            if (e.localizedMessage == "Protocol message contained an invalid tag (zero)." ||
                e.localizedMessage == "the master key android-keystore://_androidx_security_master_key_ exists but is unusable") {
                MessageDialogs.showInfoDialog(activity, R.string.user_account_error, OpenStoreAction(activity))
            } else {
                MessageDialogs.showFormattedInfoDialog(
                    activity,
                    R.string.generic_error_format,
                    SplashRetryAction(activity),
                    e.localizedMessage ?: e.toString()
                )
            }
        }
    }
}
