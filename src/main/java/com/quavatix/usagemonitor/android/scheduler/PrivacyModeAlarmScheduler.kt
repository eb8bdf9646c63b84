/*
 * Alarms of the SDK, delivered to PrivacyModeAlarmReceiver: task 1 is the keep-alive that restarts
 * LocalService while monitoring is allowed, task 2 ends privacy mode.
 */
package com.quavatix.usagemonitor.android.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.quavatix.usagemonitor.android.core.MonitorManager
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.localservice.LocalService
import com.quavatix.usagemonitor.android.settings.InternalSettings

object PrivacyModeAlarmScheduler {
    fun scheduleTask(task: Int, repeating: Boolean, delayMs: Long) {
        val context = ContextProvider.getApplicationContext()
        val intent = Intent(context, PrivacyModeAlarmReceiver::class.java).putExtra("task", task)
        val pending = PendingIntent.getBroadcast(context, task, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val at = SystemClock.elapsedRealtime() + delayMs
        if (repeating) alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, delayMs, pending)
        else alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pending)
    }
}

class PrivacyModeAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getIntExtra("task", 0) == 2) {
            InternalSettings.getEditor().apply { set("privacyModeEndTime", 0L); commit() }
            MonitorManager.restartMonitors("endPrivacyMode", "endPrivacyMode")
        } else if (MonitorManager.canMonitor()) {
            LocalService.sendAction(context, "com.quavatix.localservice.ACTION_START")
        }
    }
}
