/*
 * Closing action of the device-deactivated notice: there is nothing left to do, the onboarding
 * stops there.
 */
package com.branelin.usagetracking

class DeviceDeactivatedAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
