/*
 * Closes the "password reset" dialog by opening the sign-in page, where the new password is used.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator

class ResetPromptHandler(private val activity: ForgetPassword3Activity) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        ActivityNavigator.navigateToClearTop(activity, LoginActivity::class.java, LoginTabIntentBuilder())
    }
}
