/*
 * Result of MainActivity's account reload after the SDK wizard reports an update: the message
 * list is loaded again for the (possibly changed) account.
 */
package com.branelin.usagetracking

class AccountLoadCallback(private val activity: MainActivity) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(response: Any?, account: Any?, profile: Any?, followUp: Any?) {
        activity.mainHandler.post(activity.messageUpdater)
    }
}
