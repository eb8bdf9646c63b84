/*
 * The login-confirm step before a mission dialog: with an account it runs the loader, which shows
 * the dialog.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

class MissionConfirmAction(
    private val profile: UserProfile?,
    private val loader: (Activity, UserAccount) -> Unit,
    private val activity: Activity
) : (UserAccount?, UserProfile?, Boolean) -> Unit {
    override fun invoke(account: UserAccount?, profile: UserProfile?, loggedIn: Boolean) {
        if (account != null) loader(activity, account)
    }
}
