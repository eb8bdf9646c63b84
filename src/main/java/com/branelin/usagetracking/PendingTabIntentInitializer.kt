/*
 * Puts a pending-tab extra of 1 on an Intent, keyed for the login screen when mode is 0 or the
 * main screen when mode is 1; other modes throw NullPointerException.
 */
package com.branelin.usagetracking

import android.content.Intent

class PendingTabIntentInitializer(
    val mode: Int
) : (Any) -> Unit {
    override fun invoke(intentOrBundle: Any) {
        when (mode) {
            0 -> {
                (intentOrBundle as Intent).putExtra("LoginActivityExtraPendingActionToTab", 1)
            }
            1 -> {
                (intentOrBundle as Intent).putExtra("MainActivityExtraPendingActionToTab", 1)
            }
            else -> throw NullPointerException()
        }
    }
}
