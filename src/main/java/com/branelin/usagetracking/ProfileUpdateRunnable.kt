/*
 * Profile refresh on the main screen's UI thread after an account check: the app's profile
 * listeners are shown the profile for the signed-in account (none signed in: nothing to show).
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.AppSession

class ProfileUpdateRunnable(private val kind: Int, private val activity: MainActivity, private val profile: UserProfile) : Runnable {
    override fun run() {
        val account = AppSession.cachedAccount ?: return
        AppSession.listeners.forEach { it.showProfile(account, profile) }
    }
}
