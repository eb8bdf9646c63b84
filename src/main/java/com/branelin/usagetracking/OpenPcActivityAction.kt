/*
 * When its boolean argument is true, logs the homepage_pc event on the fragment and opens
 * PcActivity with a fade transition. The account and profile arguments are ignored.
 * LogPrefixHomepagePcAction fills in the intent before it is started.
 */
package com.branelin.usagetracking

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

class OpenPcActivityAction(
    private val passportFragment: HomeFragment,
    private val activity: FragmentActivity
) : (UserAccount?, UserProfile?, Boolean) -> Unit {

    override fun invoke(account: UserAccount?, profile: UserProfile?, booleanValue: Boolean) {
        // A false flag does nothing at all, not even the log event.
        if (booleanValue) {
            this.passportFragment.logEvent("homepage_pc", null)
            val defaultCode = PcActivity.defaultCode
            val intentSetup = LogPrefixHomepagePcAction()
            val intent = Intent(this.activity.applicationContext, PcActivity::class.java)
            intentSetup.invoke(intent)
            this.activity.startActivity(intent)
            this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
