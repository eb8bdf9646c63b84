/*
 * Runs one deferred action chosen by actionType, casting componentInstance to the type that action
 * needs. Type 0 goes from a DeviceActivity to LoginActivity via navigateToClearTop, and any other
 * value ends the account meter's DGP for the String reason (EndDgpTask). A mismatched instance throws
 * ClassCastException.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator
import com.quavatix.accountmeter.sdk.internal.core.EndDgpTask

class DelayedActionRunnable(private val componentInstance: Any, private val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val deviceActivity = componentInstance as DeviceActivity
                val callback = LoginTabIntentBuilder()
                ActivityNavigator.navigateToClearTop(
                    deviceActivity,
                    LoginActivity::class.java,
                    callback
                )
            }
            else -> {
                val dgpEndReason = componentInstance as String
                EndDgpTask(dgpEndReason).run()
            }
        }
    }
}
