/*
 * The on-device VPN service of the usage monitor. It keeps a running flag for the SDK's state; the
 * packet and TLS processing stack behind it is the vendor's and is not part of this build, so it
 * opens no tunnel.
 */
package com.quavatix.android.ondevicevpn.vpnservice

import android.content.Intent
import android.net.VpnService

class OnDeviceVpnService : VpnService() {
    companion object {
        @Volatile
        private var running = false

        fun isVpnRunning() = running
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        running = true
        return START_STICKY
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }
}
