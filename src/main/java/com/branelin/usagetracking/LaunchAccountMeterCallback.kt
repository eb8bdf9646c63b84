/*
 * Opens the account meter screen with a fade transition when passed true; false does nothing. The
 * intent is built with the application context but started from the activity.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.branelin.usagetracking.app.AccountMeterProjectActivity

class LaunchAccountMeterCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isEligible: Boolean) {
        if (isEligible) {
            Intent(activity.applicationContext, AccountMeterProjectActivity::class.java).apply {
                activity.startActivity(this)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
