/*
 * A function object whose kind picks the action. Kind 0 puts the pending-action-to-tab extra with
 * value 1 onto an Intent argument. Any other kind only casts its argument to ApiResponse.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.branelin.usagetracking.app.net.ApiResponse
import kotlin.jvm.functions.Function1

class TabActionConsumer(private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // An argument of the wrong type throws ClassCastException in either branch.
        when (kind) {
            0 -> {
                (p1 as Intent).putExtra(
                    "MainActivityExtraPendingActionToTab",
                    1
                )
            }
            else -> {
                (p1 as ApiResponse)
            }
        }
    }
}
