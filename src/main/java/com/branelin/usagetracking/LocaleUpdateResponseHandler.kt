/*
 * Handles the reply to a profile request. On a valid response that carries a profile, it takes the
 * locale from the profile's country and logs it. If that locale differs from the saved one, it
 * moves the topic subscription and the app resources to the new locale, then always navigates to
 * MainActivity with navigateToClearTop. An invalid response, or a valid one without a profile,
 * shows the response's error message instead.
 */
package com.branelin.usagetracking

import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.AnalyticsTracker
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.service.UsageTrackingHelper
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage

class LocaleUpdateResponseHandler(private val activity: FragmentActivity) : Function4<ApiResponse?, UserAccount?, UserProfile?, ((Any?) -> Unit)?, Unit> {

    override fun invoke(
        response: ApiResponse?,
        account: UserAccount?,
        profile: UserProfile?,
        failCb: ((Any?) -> Unit)?
    ) {
        if (ResponseChecks.ResponseValidator.validateResponse(response, "response", failCb, "failCb")) {
            if (profile != null) {
                val prevLocale = AppLocaleHelper.loadSavedLocale(activity)
                // A country with no matching locale falls back to AppLocale.DEFAULT.
                val newLocale =
                    AppLocaleHelper.findLocaleByTag(profile.country, AppLocale.DEFAULT)
                // The !! throws if the tracker instance was not set before this handler runs.
                AnalyticsTracker.instance!!.logEvent("Locale", newLocale.code)
                // When the locale is unchanged, the topic swap and resource reload are skipped,
                // but the navigation below still happens.
                if (prevLocale != newLocale) {
                    UsageTrackingHelper.unsubscribeFromTopic(
                        prevLocale.code,
                        ContextFoldOrResultAction(0)
                    )
                    AppLocaleHelper.saveLocale(activity, newLocale)
                    val newContext = AppLocaleHelper.wrapContextWithLocale(activity, newLocale)
                    AppLocaleHelper.initLocalizedResources(newContext)
                    UsageTrackingHelper.subscribeToTopic(
                        newLocale.code,
                        ContextFoldOrResultAction(0)
                    )
                }
                ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, PendingTabIntentInitializer2())
            } else {
                MessageDialogs.showErrorMessage(activity, response?.errorMessage().orEmpty())
            }
        } else {
            MessageDialogs.showErrorMessage(activity, response?.errorMessage().orEmpty())
        }
    }
}
