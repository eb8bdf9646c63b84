/*
 * Told whether the RM account's terms stand agreed: then activates the usage monitor and the
 * account meter's periodic sync, unless a sync is already scheduled.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.util.PermissionUtils
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.usagemonitor.android.UMSDK

class SdkActivationHandler(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        if (agreed && !PermissionUtils.isSyncScheduled()) {
            UMSDK.activateSDK()
            AccountMeterSdk.schedulePeriodicSync()
        }
    }
}
