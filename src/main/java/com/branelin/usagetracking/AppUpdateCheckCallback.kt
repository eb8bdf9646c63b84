/*
 * Decides what the splash screen does after the update configuration fetch. A null result shows an
 * error dialog whose action is FinishAffinityAction; otherwise the in-app updater checks the
 * result and continues with SplashLaunchAction. The exception argument is not read.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showFormattedInfoDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AppUpdateCheckCallback(
    val activity: SplashActivity
) : (FirebaseRemoteConfig?, Exception?) -> Unit {
    override fun invoke(validator: FirebaseRemoteConfig?, exception: Exception?): Unit {
        val version_status = validator

        when (version_status) {
            null -> {
                MessageDialogs.showFormattedInfoDialog(activity, R.string.error_generic_title, FinishAffinityAction(activity), "appUpdater")
            }
            else -> {
                activity.inAppUpdater.checkForUpdate(version_status, SplashLaunchAction(activity))
            }
        }
    }
}
