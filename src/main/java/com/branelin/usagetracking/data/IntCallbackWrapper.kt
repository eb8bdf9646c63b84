/*
 * Account-load callback that hands on only the account name: a signed-in user's account, or
 * "guest" when there is none (as the message list is kept for guests).
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.data.obj.UserAccount

class IntCallbackWrapper(private val inner: (String) -> Unit, private val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(response: Any?, account: Any?, followUp: Any?) {
        inner((account as? UserAccount)?.account ?: "guest")
    }
}
