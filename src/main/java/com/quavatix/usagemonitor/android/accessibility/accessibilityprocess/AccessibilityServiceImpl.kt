/*
 * The SDK's accessibility service. While connected it is marked so for the main process, takes
 * messages from InterprocessHub (3 opens the recents screen) and hands each event to its
 * listeners in a.
 */
package com.quavatix.usagemonitor.android.accessibility.accessibilityprocess

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.accessibility.AccessibilityEvent
import com.quavatix.usagemonitor.android.accessibility.interprocess.InterprocessHub
import com.quavatix.usagemonitor.android.accessibility.mainprocess.ProxyAccessibilityService

class AccessibilityServiceImpl : AccessibilityService() {
    val listeners = ArrayList<AccessibilityEventListener>()

    override fun onServiceConnected() {
        ProxyAccessibilityService.serviceConnected = true
        InterprocessHub.connection.target = Messenger(Handler(Looper.getMainLooper()) { message ->
            if (message.what == 3) performGlobalAction(GLOBAL_ACTION_RECENTS)
            true
        })
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        for (listener in listeners) listener.onAccessibilityEvent(event)
    }

    override fun onInterrupt() {}

    override fun onUnbind(intent: Intent?): Boolean {
        ProxyAccessibilityService.serviceConnected = false
        InterprocessHub.connection.target = null
        return super.onUnbind(intent)
    }
}
