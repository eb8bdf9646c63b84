/*
 * Sets the MainActivityExtraPendingActionToTab extra to 1 on the given Intent; any input that is
 * not an Intent throws.
 */
package com.branelin.usagetracking

import android.content.Intent

class PendingTabIntentInitializer2 : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        val intent = input as Intent
        intent.putExtra("MainActivityExtraPendingActionToTab", 1)
    }
}
