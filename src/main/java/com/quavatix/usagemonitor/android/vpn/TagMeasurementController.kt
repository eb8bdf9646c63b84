/*
 * Tag measurement runs through the on-device VPN; starting or updating it brings the VPN in line
 * with the settings when the caller allows the VPN to start.
 */
package com.quavatix.usagemonitor.android.vpn

object TagMeasurementController {
    fun startTagMeasurement(restart: Boolean, userInitiated: Boolean, canStartVpn: Boolean) {
        if (canStartVpn) VpnServiceController.refreshState()
    }

    fun updateTracking(restart: Boolean, userInitiated: Boolean, canStartVpn: Boolean) =
        startTagMeasurement(restart, userInitiated, canStartVpn)
}
