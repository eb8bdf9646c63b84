/*
 * Passes the account-sync result on to the terms callback (kind 0, TermsAgreementCallback).
 */
package com.branelin.usagetracking

class TermsCallbackWrapper(private val callback: (Boolean) -> Unit, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(result)
    }
}
