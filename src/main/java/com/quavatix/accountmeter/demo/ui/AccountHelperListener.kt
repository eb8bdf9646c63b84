/*
 * Told about each profile the app loads: the main screen's connect button stays shown only while
 * the SDK has no client id.
 */
package com.quavatix.accountmeter.demo.ui

import android.view.View
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.ProfileCallback
import com.branelin.usagetracking.util.UserMissionApi
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk

class AccountHelperListener(private val activity: MainActivity) : ProfileCallback {
    override fun showProfile(user: UserAccount, profile: UserProfile) {
        activity.runOnUiThread {
            activity.binding.connectButton.visibility = if (AccountMeterSdk.hasClientId()) View.GONE else View.VISIBLE
        }
    }
}

fun UserMissionApi.setListener(listener: ProfileCallback) {
    listeners.add(listener)
}
