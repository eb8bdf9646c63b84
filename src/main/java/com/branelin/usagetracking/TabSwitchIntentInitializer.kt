/*
 * Used as an intent initializer, adding the pending-tab extra with value 1 to whatever intent it
 * receives.
 */
package com.branelin.usagetracking

import android.content.Intent

/**
 * Asks the main activity to open on tab 1.
 */
class TabSwitchIntentInitializer : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(
            "MainActivityExtraPendingActionToTab", 1
        )
    }
}
