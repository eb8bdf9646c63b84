/*
 * Leaves the edit-profile screen: back to where it came from, or, when a "redirectTo" tab was
 * given, to MainActivity on that tab.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator

class EditProfileExitCallback(private val activity: EditProfileActivity, private val redirectTo: Int?) : () -> Unit {
    override fun invoke() {
        if (redirectTo == null || redirectTo == 0) {
            ActivityNavigator.finishActivity(activity)
        } else {
            ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java) {
                putExtra("MainActivityExtraPendingActionToTab", redirectTo)
            }
        }
    }
}
