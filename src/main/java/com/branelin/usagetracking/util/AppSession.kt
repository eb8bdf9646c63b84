/*
 * The signed-in session of this process: the account and profile last loaded (read as
 * cachedAccount/userAccount and cachedProfile/userProfile), the Firebase installation id, and the
 * listeners told about each new profile.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

object AppSession {
    @JvmField var cachedAccount: UserAccount? = null
    @JvmField var cachedProfile: UserProfile? = null
    @JvmField var installationId: String? = null
    @JvmField val listeners = ArrayList<ProfileCallback>()

    var userAccount: UserAccount?
        get() = cachedAccount
        set(value) { cachedAccount = value }

    var userProfile: UserProfile?
        get() = cachedProfile
        set(value) { cachedProfile = value }
}

/**
 * Told about each profile the app loads.
 */
interface ProfileCallback {
    fun showProfile(user: UserAccount, profile: UserProfile)
}
