/*
 * Runs when the Start1 permissions notice is closed: asks Android for the permissions the
 * usage-monitor SDK needs, under AppConstants.PERMISSION_REQUEST_CODE, whose result comes back to
 * Start1Activity.onRequestPermissionsResult.
 */
package com.branelin.usagetracking

import androidx.core.app.ActivityCompat
import com.branelin.usagetracking.util.AppConstants
import com.quavatix.usagemonitor.android.UMSDK

class NoticeAction(private val activity: Start1Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        ActivityCompat.requestPermissions(
            activity,
            UMSDK.getAndroidPermissionsForMonitoring().toTypedArray(),
            AppConstants.PERMISSION_REQUEST_CODE
        )
    }
}
