/*
 * Closes the "account deleted" dialog: the stored session is cleared and the sign-in page opens,
 * as after a logout.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.util.UserMissionApi

class DeleteSuccessCallback(private val activity: DeleteAccountActivity) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        UserMissionApi.clearSession(activity)
        ActivityNavigator.navigateToClearTop(activity, LoginActivity::class.java, TabSwitchIntentCallback(0))
    }
}
