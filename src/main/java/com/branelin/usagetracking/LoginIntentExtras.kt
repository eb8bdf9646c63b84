/*
 * The login screen's intent extras as the home and account tabs set them (LoginEntryInitializer:
 * the sign-in page and the entry that sent the user), and the profile check of the account tab.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.LoginEntryInitializer

/**
 * From the home screen's login button.
 */
class IntentExtrasInitializer(private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) = LoginEntryInitializer("index_login")(intent)
}

/**
 * From the account tab of a signed-out user.
 */
class IntentExtrasSetter(private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) = LoginEntryInitializer("tab_bar_personal")(intent)
}

/**
 * A profile the server filled in for the signed-in user.
 */
fun UserProfile.isValid() = email.isNotEmpty()
