/*
 * Registers the SDK's runtime receiver: when the screen comes on and monitoring is allowed, it
 * makes sure LocalService runs. Registering again replaces the earlier registration.
 */
package com.quavatix.usagemonitor.android.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.quavatix.usagemonitor.android.core.MonitorManager
import com.quavatix.usagemonitor.android.localservice.LocalService

object BroadcastRegistrar {
    private var receiver: BroadcastReceiver? = null

    @Synchronized
    fun registerReceivers(context: Context) {
        val appContext = context.applicationContext
        // A receiver registered under another (earlier) application context is no longer there.
        receiver?.let { runCatching { appContext.unregisterReceiver(it) } }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (MonitorManager.canMonitor()) LocalService.sendAction(context, "com.quavatix.localservice.ACTION_START")
            }
        }
        appContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_ON))
    }
}
