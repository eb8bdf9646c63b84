/*
 * Handles a back press on the login screen by sending the user to MainActivity through
 * ActivityNavigator.navigateToClearTop, using SetMainTabExtraAction.
 */
package com.branelin.usagetracking

import androidx.activity.OnBackPressedCallback
import com.branelin.usagetracking.app.ActivityNavigator

class BackPressToMainCallback(private val activity: LoginActivity) : (OnBackPressedCallback) -> Unit{
    override fun invoke(callback: OnBackPressedCallback) {
        ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, SetMainTabExtraAction())
    }
}
