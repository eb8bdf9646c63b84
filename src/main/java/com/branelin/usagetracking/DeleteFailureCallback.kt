/*
 * Closes the "account could not be deleted" dialog by leaving the delete-account screen.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator

class DeleteFailureCallback(private val activity: DeleteAccountActivity, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        ActivityNavigator.finishActivity(activity)
    }
}
