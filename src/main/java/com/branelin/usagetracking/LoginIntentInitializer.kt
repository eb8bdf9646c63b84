/*
 * Acts as an intent initializer when kind is 0, adding extras that set the login screen's pending
 * action to tab 1 and tag the entry as a login.
 */
package com.branelin.usagetracking

import android.content.Intent

class LoginIntentInitializer(
    private val kind: Int,
) : (Any?) -> Unit {
    // kind 0 fills the login intent; any other kind only takes a Boolean
    override fun invoke(input: Any?) {
        when (this.kind) {
            0 -> {
                // Throws ClassCastException if kind 0 is given anything other than an Intent.
                val intent = input as Intent
                intent.putExtra(
                    "LoginActivityExtraPendingActionToTab",
                    1
                )
                intent.putExtra("entry", "index_login")
            }

            else -> {
                input as Boolean
            }
        }
    }
}
