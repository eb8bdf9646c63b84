/*
 * Main's account check: with the signed-in account and its profile loaded, AccountStatusCallback
 * runs with the repository and whether the accessibility service is running.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.repo.UsageRepository
import com.quavatix.usagemonitor.android.UMSDK

internal class AccountCheckCallback(private val activity: MainActivity) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(response: Any?, account: Any?, profile: Any?, followUp: Any?) {
        if (account is UserAccount && profile is UserProfile) {
            AccountStatusCallback(activity, account, profile, UsageRepository.getInstance(activity))(UMSDK.isAccessibilityServiceRunning())
        }
    }
}
