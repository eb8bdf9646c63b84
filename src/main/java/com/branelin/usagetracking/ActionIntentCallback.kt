/*
 * Handles a result by its action type: type 0 expects an Intent and marks it with a pending-action
 * tab extra of 1.
 */
package com.branelin.usagetracking

import android.content.Intent

class ActionIntentCallback(private val actionType: Int) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (actionType) {
            0 -> {
                val intent = result as Intent
                intent.putExtra("MainActivityExtraPendingActionToTab", 1)
            }
            else -> {
                result as Boolean
            }
        }
    }
}
