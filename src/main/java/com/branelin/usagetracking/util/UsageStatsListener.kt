/*
 * OK of MainActivity's usage-stats dialog: opens the usage monitor's usage-access screen.
 */
package com.branelin.usagetracking.util

import android.app.Activity
import com.quavatix.usagemonitor.android.UMSDK

class UsageStatsListener(private val activity: Activity) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        UMSDK.showUsageStatsPermissionActivity(activity)
    }
}
