/*
 * Process-wide SDK core: the settings listener the Application registers once on InternalSettings2
 * (registered guards that) and the notifier that posts the reconnect notification.
 */
package com.quavatix.accountmeter.sdk.internal.core

import com.quavatix.accountmeter.demo.ui.ReconnectNotifier
import com.quavatix.accountmeter.sdk.internal.settings.SettingsListener
import com.quavatix.accountmeter.sdk.internal.utils.AMLog

object CoreHolder : SettingsListener {
    var registered = false
    var reconnectNotifier: ReconnectNotifier? = null

    override fun onSettingsChanged(keysAffected: HashSet<String>) {
        AMLog.logV("Internal settings changed: $keysAffected")
    }
}
