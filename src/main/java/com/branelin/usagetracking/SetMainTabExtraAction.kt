/*
 * Puts the value 1 under the MainActivityExtraPendingActionToTab extra of the given intent.
 */
package com.branelin.usagetracking

import android.content.Intent

class SetMainTabExtraAction : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("MainActivityExtraPendingActionToTab", 1)
    }
}
