/*
 * Follow-up of an account save made during the main screen's account check: nothing more to do.
 */
package com.branelin.usagetracking

class AccountCallback : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
    }
}
