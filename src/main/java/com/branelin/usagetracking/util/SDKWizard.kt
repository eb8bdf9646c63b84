/*
 * Holds an onboarding screen's side of the usage-monitor SDK setup: the email given to
 * UMSDK.register and the receiver of the SDK's broadcasts, which it hands to listener. resume
 * registers that receiver for the four SDK actions; the screen unregisters it when paused.
 */
package com.branelin.usagetracking.util

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SDKWizard(val listener: Listener) {
    interface Listener {
        fun onMessage(message: String, action: String)
        fun onUpdate()
    }

    var registeredEmail: String? = null
    val mMessageReceiver = SDKWizardMessageReceiver(this)

    fun resume(context: Context) {
        val filter = IntentFilter()
        filter.addAction("ACTION_SELECT_CLIENT_IDENTIFIER")
        filter.addAction("ACTION_REGISTRATION_SUCCEEDED")
        filter.addAction("ACTION_REGISTRATION_FAILED")
        filter.addAction("ACTION_UPDATE_STATE")
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, filter)
    }
}
