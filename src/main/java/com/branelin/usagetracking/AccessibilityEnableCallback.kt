/*
 * OK of MainActivity's accessibility dialog: opens the usage monitor's accessibility screen.
 */
package com.branelin.usagetracking

import android.app.Activity
import com.quavatix.usagemonitor.android.UMSDK

class AccessibilityEnableCallback(private val activity: Activity, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        UMSDK.showAccessibilityPermissionActivity(activity)
    }
}
