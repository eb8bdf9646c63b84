/*
 * OK of MainActivity's permission dialog: asks Android for the permissions the usage monitor needs;
 * the result comes back to MainActivity.onRequestPermissionsResult.
 */
package com.branelin.usagetracking

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.branelin.usagetracking.util.AppConstants
import com.quavatix.usagemonitor.android.UMSDK

class GrantPermissionCallback(private val activity: Activity, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        ActivityCompat.requestPermissions(
            activity, UMSDK.getAndroidPermissionsForMonitoring().toTypedArray(), AppConstants.PERMISSION_REQUEST_CODE
        )
    }
}
