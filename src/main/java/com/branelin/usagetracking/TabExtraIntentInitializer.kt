/*
 * Adds the MainActivityExtraPendingActionToTab extra with value 1 to an intent before it is
 * started.
 */
package com.branelin.usagetracking

import android.content.Intent

class TabExtraIntentInitializer : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        val companion = SignUpFragment.Companion
        intent.putExtra("MainActivityExtraPendingActionToTab", 1)
    }
}
