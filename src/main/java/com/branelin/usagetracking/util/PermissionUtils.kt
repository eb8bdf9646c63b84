/*
 * Answers permission and sync-state questions by consulting the usage-monitor SDK, the platform
 * permission check and WorkManager. handlePermissionResult passes a grant back to the SDK.
 * isSyncScheduled and stopSync rely on the same "PeriodicSyncWorker" tag, so both must change
 * together. matchesDisplayName compares an account against the SDK's masked display name.
 */
package com.branelin.usagetracking.util

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.branelin.usagetracking.app.BaseActivity
import com.quavatix.usagemonitor.android.UMSDK

import java.util.Locale

object PermissionUtils {
    /**
     * Returns true only when every permission the SDK lists passes isPermissionGranted; an empty
     * list gives true.
     */
    fun hasAllAndroidPermissions(context: Context): Boolean {
        val applicationContext = context.applicationContext
        return UMSDK.getAndroidPermissionsForMonitoring().none {
            !isPermissionGranted(applicationContext, it)
        }
    }

    fun isAccessibilityGranted(): Boolean =
        UMSDK.getAccessibilityPermissionStatus() != UMSDK.PermissionStatus.PERMISSION_REQUIRED

    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return when (permission) {
            // These three are reported as granted without asking the system, so they never make
            // hasAllAndroidPermissions false.
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE -> true
            else -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isSyncScheduled(): Boolean {
        // An activated SDK counts as scheduled without querying WorkManager. Otherwise get()
        // blocks the calling thread until WorkManager answers, and only the first WorkInfo's state
        // is checked.
        return if(!UMSDK.isSDKActivated())
            return WorkManager.getInstance(com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext)
                .getWorkInfosByTag("PeriodicSyncWorker").get()
                .let {
                    !(it == null ||
                            it.isEmpty() ||
                            it[0].state == WorkInfo.State.CANCELLED)
                } else true
    }

    fun isUsageStatsGranted(): Boolean =
        UMSDK.getUsageStatsPermissionStatus() != UMSDK.PermissionStatus.PERMISSION_REQUIRED

    fun handlePermissionResult(
        context: BaseActivity, requestCode: Int,
        grantResults: IntArray
    ) {
        // Notifies the SDK at most once: the first granted entry triggers the call and returns.
        // Other request codes, or an array with no granted entry, do nothing.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE) {
            // App Permission complete
            val myPermissionGranted = PackageManager.PERMISSION_GRANTED
            for (result in grantResults) {
                if (result == myPermissionGranted) {
                    UMSDK.onAndroidPermissionGranted(context.applicationContext)
                    return
                }
            }
        }
    }

    /**
     * Cancels work under the same tag that isSyncScheduled queries.
     */
    fun stopSync(context: Context) {
        UMSDK.deactivateSDK()
        WorkManager.getInstance(com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext)
            .cancelAllWorkByTag("PeriodicSyncWorker")
    }

    fun matchesDisplayName(userAccount: String): Boolean {
        // Expects a masked display name such as "ab****yz@cd***ef": the local part is split on
        // four asterisks and the domain on three. Only that exact shape, together with a single-@
        // account, can give false. A null or differently shaped name, or an account without
        // exactly one @, returns true. The account is lowercased, the display name is not. For
        // example, "AB12YZ@CDxxEF" becomes "ab12yz@cdxxef", which starts and ends with ab/yz and
        // cd/ef, so it matches.
        val regex = (UMSDK.getDisplayName()?:"").split("@")
        if (regex.size == 2) {
            val first = regex[0].split("****")
            val second = regex[1].split("***")

            if (first.size == 2 && second.size == 2) {
                val split = userAccount.lowercase(Locale.ROOT).split("@")
                if (split.size == 2) {
                    if (!(
                                split[0].startsWith(first[0]) &&
                                        split[0].endsWith(first[1]) &&
                                        split[1].startsWith(second[0]) &&
                                        split[1].endsWith(second[1])
                            )
                    ) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * The permission prompts apply only while the user is registered with the usage monitor.
     */
    fun shouldCheckPermissions(): Boolean = UMSDK.isUserRegistered()

    /**
     * Cancels the usage monitor's prompts for the permissions that are now granted.
     */
    fun dismissPermissionNotifications(context: Context) {
        val provider = com.quavatix.usagemonitor.android.core.SupportProviderRegistry.notificationProvider ?: return
        if (hasAllAndroidPermissions(context)) provider.cancelAndroidPermissionsNotification(context)
        if (isAccessibilityGranted()) provider.cancelAccessibilityPermissionNotification(context)
        if (isUsageStatsGranted()) provider.cancelUsageStatsPermissionNotification(context)
    }
}
