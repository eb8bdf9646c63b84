/*
 * Runs one of two screen transitions chosen by kind: 0 closes the activity, and any other value
 * opens the system security settings screen. Both paths use a fade-in/fade-out animation.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.provider.Settings

class ActivityFinishOrSecuritySettingsAction(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.finish()
                // Called right after finish so the closing screen fades out instead of using the
                // default animation.
                activity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
            else -> {
                val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
