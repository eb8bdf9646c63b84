/*
 * Keeps the on-device VPN in line with the settings: wanted when vpnEnabled is on or tag
 * measurement runs in mode 2 or 3. A wanted VPN without the user's VPN consent raises the VPN
 * permission notification (its tap opens the system consent dialog) and marks
 * vpnUserInteractionRequired; with consent the service is started.
 */
package com.quavatix.usagemonitor.android.vpn

import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import com.quavatix.android.ondevicevpn.vpnservice.OnDeviceVpnService
import com.quavatix.usagemonitor.android.core.SupportProviderRegistry
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings

object VpnServiceController {
    fun vpnWanted() = PassiveSettings.getBoolean("vpnEnabled") || PassiveSettings.getInteger("tagMeasurementMode") in 2..3

    fun refreshState() {
        val context = ContextProvider.getApplicationContext()
        val provider = SupportProviderRegistry.notificationProvider
        val consentIntent = if (vpnWanted()) VpnService.prepare(context) else null
        InternalSettings.getEditor().apply { set("vpnUserInteractionRequired", consentIntent != null); commit() }
        if (consentIntent != null) {
            val pending = PendingIntent.getActivity(context, 0, consentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE)
            provider?.showVPNPermissionNotification(context, pending)
            return
        }
        provider?.cancelVPNPermissionNotification(context)
        if (vpnWanted() && !OnDeviceVpnService.isVpnRunning()) {
            context.startService(Intent(context, OnDeviceVpnService::class.java))
        }
    }
}
