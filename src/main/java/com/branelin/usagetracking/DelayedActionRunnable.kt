/*
 * Runs one deferred action chosen by actionType, casting componentInstance to the type that action
 * needs. Type 0 goes from a DeviceActivity to LoginActivity via navigateToClearTop, 1 calls
 * t(true) on an f_2, and any other value passes a String to e_2.a.f. A mismatched instance throws
 * ClassCastException.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ActivityNavigator
import com.google.android.material.textfield.f_2
import com.quavatix.accountmeter.sdk.internal.core.e_2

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
            1 -> {
                val timer = componentInstance as f_2
                timer.t(true)
            }
            else -> {
                val dgpEndReason = componentInstance as String
                e_2.a.f(dgpEndReason)
            }
        }
    }
}
