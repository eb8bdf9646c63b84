/*
 * Decides what the splash screen does after the update configuration fetch. A null result shows an
 * error dialog whose action is FinishAffinityAction; otherwise the in-app updater checks the
 * result and continues with SplashLaunchAction. The exception argument is not read.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.widget.MessageDialogs
import com.google.firebase.remoteconfig.d_2

class AppUpdateCheckCallback(
    val activity: SplashActivity
) : (d_2?, Exception?) -> Unit {
    override fun invoke(validator: d_2?, exception: Exception?): Unit {
        val version_status = validator

        when (version_status) {
            null -> {
                MessageDialogs.showErrorDialog(activity, R.string.error_generic_title, FinishAffinityAction(activity), "appUpdater")
            }
            else -> {
                activity.inAppUpdater.checkForUpdate(version_status, SplashLaunchAction(activity))
            }
        }
    }
}
