/*
 * Whether the user enabled the SDK's accessibility service in the system settings, and whether it
 * is then actually connected.
 */
package com.quavatix.usagemonitor.android.accessibility.mainprocess

import android.content.ComponentName
import android.provider.Settings
import com.quavatix.usagemonitor.android.accessibility.accessibilityprocess.AccessibilityServiceImpl
import com.quavatix.usagemonitor.android.init.ContextProvider

object AccessibilityStatus {
    fun isAccessibilityServiceEnabled(): Boolean {
        val context = ContextProvider.getApplicationContext()
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false
        val component = ComponentName(context, AccessibilityServiceImpl::class.java)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == component }
    }

    fun isAccessibilityServiceActive() = isAccessibilityServiceEnabled() && ProxyAccessibilityService.serviceConnected
}
