/*
 * The "app" monitor: foreground time per app package over the period, from UsageStatsManager
 * (needs the usage-access permission; without it the system reports nothing).
 */
package com.quavatix.usagemonitor.android.monitors

import android.app.usage.UsageStatsManager
import android.content.Context
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.utils.VirtualDate
import org.json.JSONObject

class AppUsageMonitor : BaseMonitor("app") {
    override fun getDgpData(dgpStartDate: VirtualDate, dgpEndDate: VirtualDate, fieldEncryptionKey: ByteArray): JSONObject? {
        val manager = ContextProvider.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val stats = manager.queryAndAggregateUsageStats(dgpStartDate.virtualTime.time, dgpEndDate.virtualTime.time)
        val apps = JSONObject()
        for ((packageName, usage) in stats) {
            if (usage.totalTimeInForeground > 0) apps.put(packageName, usage.totalTimeInForeground)
        }
        return JSONObject().put("foregroundMs", apps)
    }
}
