/*
 * With kind 0, puts the extra LoginActivityExtraPendingActionToTab = 1 on the given Intent and
 * returns Unit. Any other kind returns true for a null argument and false otherwise.
 */
package com.branelin.usagetracking

import android.content.Intent

class LoginTabExtraSetter(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val intent = arg as Intent
                intent.putExtra("LoginActivityExtraPendingActionToTab", 1)
                return Unit
            }
            else -> {
                if (arg != null) return false
            }
        }
        return true
    }
}
