/*
 * Main-process view of the accessibility service: whether it is connected.
 */
package com.quavatix.usagemonitor.android.accessibility.mainprocess

object ProxyAccessibilityService {
    @Volatile
    var serviceConnected = false
}
