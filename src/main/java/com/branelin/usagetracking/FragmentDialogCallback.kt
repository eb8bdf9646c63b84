/*
 * The account tab's profile entry after the sign-in check (DialogOpenClickListener): a signed-in
 * user gets the edit-profile screen.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile

class FragmentDialogCallback(private val fragment: AccountFragment, private val activity: Activity) :
    (UserAccount?, UserProfile?, Boolean) -> Unit {
    override fun invoke(account: UserAccount?, profile: UserProfile?, loggedIn: Boolean) {
        if (account != null) EditProfileLauncher(activity, null, "tab_bar_personal")()
    }
}
