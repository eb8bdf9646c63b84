/*
 * Adds the extra MainActivityExtraPendingActionToTab with value 1 to the given Intent.
 */
package com.branelin.usagetracking

import android.content.Intent

class IntentTabExtraSetter2 : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        intent.putExtra("MainActivityExtraPendingActionToTab", 1)
    }
}
