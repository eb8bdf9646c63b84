/*
 * A listener of the accessibility events the SDK's accessibility service receives.
 */
package com.quavatix.usagemonitor.android.accessibility.accessibilityprocess

import android.view.accessibility.AccessibilityEvent

interface AccessibilityEventListener {
    fun onAccessibilityEvent(event: AccessibilityEvent)
}
