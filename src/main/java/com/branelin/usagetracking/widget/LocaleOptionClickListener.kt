/*
 * Switches the app language when an option in RegionSheetDialog is tapped. It moves the topic
 * subscription from the saved locale to the chosen one, saves the choice and reloads the localized
 * resources. It then logs a Locale event, records the choice on the sheet and dismisses it.
 */
package com.branelin.usagetracking.widget

import android.view.View

import com.branelin.usagetracking.ContextFoldOrResultAction
import com.branelin.usagetracking.app.AnalyticsTracker
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.service.CloudMessagingService
import com.branelin.usagetracking.service.UsageTrackingHelper

class LocaleOptionClickListener(
    val dialog: RegionSheetDialog,
    val locale: AppLocale
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sheet = dialog
        val context = sheet.context
        // The old code is read before saveLocale overwrites it; reading it afterwards would
        // unsubscribe from the new topic.
        val savedLocale = AppLocaleHelper.loadSavedLocale(context)
        CloudMessagingService.REQUEST_CODE
        UsageTrackingHelper.unsubscribeFromTopic(savedLocale.code, ContextFoldOrResultAction(0))
        val context1 = sheet.context
        val newLocale = locale
        AppLocaleHelper.saveLocale(context1, newLocale)
        val context2 = sheet.context
        AppLocaleHelper.initLocalizedResources(AppLocaleHelper.wrapContextWithLocale(context2, newLocale))
        UsageTrackingHelper.subscribeToTopic(
            newLocale.code, ContextFoldOrResultAction(0)
        )
        // The !! throws if AnalyticsTracker.instance is unset, and by then the locale has already been
        // saved and the subscriptions changed.
        val instance: AnalyticsTracker = AnalyticsTracker.instance!!
        val newCode = newLocale.code
        instance.logEvent("Locale", newCode)
        sheet.selectedLocale = newLocale
        sheet.dismiss()
    }
}
