/*
 * Further notifications a host app may supply (registered through
 * SDKFacade.setInternalImplementations).
 */
package com.quavatix.usagemonitor.android

import android.content.Context

interface UMNotificationProviderEx {
    fun onLocaleChanged(context: Context)
    fun showLegalDocumentsUpdateNotification(context: Context)
    fun cancelLegalDocumentsUpdateNotification(context: Context)
    fun showAppUpdateNotification(context: Context)
    fun cancelAppUpdateNotification(context: Context)
    fun showAccessibilityErrorNotification(context: Context)
    fun cancelAccessibilityErrorNotification(context: Context)
    fun showAndroidPermissionsDeniedNotification(context: Context)
    fun cancelAndroidPermissionsDeniedNotification(context: Context)
    fun showAppReviewNotification(context: Context)
}
