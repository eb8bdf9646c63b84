/*
 * Applies one of two actions to a single argument chosen by kind: kind 0 adds pending-action
 * extras to an Intent, and any other kind only checks that the argument is an ApiResponse.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.branelin.usagetracking.app.net.ApiResponse

class ActionIntentHandler(
    private val kind: Int
) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val intent = p1 as Intent
                intent.putExtra("MainActivityExtraPendingActionToTab", 1)
                intent.putExtra("MainActivityExtraPendingActionForceRequestUser", true)
            }

            else -> {
                // An argument of any other type throws ClassCastException here.
                p1 as ApiResponse
            }
        }
    }
}
