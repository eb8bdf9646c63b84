/*
 * Applies the app locale implied by the profile's country after an account response. It always
 * reports the locale to analytics. When the locale differs from the saved one, it moves the topic
 * subscription, saves the new locale and rebuilds localized resources. It then reopens
 * MainActivity with a clear-top navigation. A failed response or a missing profile only shows an
 * error message.
 */
package com.branelin.usagetracking

import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.app.AnalyticsTracker
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.service.UsageTrackingHelper
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage
import com.branelin.usagetracking.ResponseChecks

class LocaleSwitchHandler(private val activity: FragmentActivity) :
    Function4<ApiResponse, UserAccount?, UserProfile?, ((UserAccount?) -> Unit)?, Unit> {

    override fun invoke(response: ApiResponse, user: UserAccount?, profile: UserProfile?, failCb: ((UserAccount?) -> Unit)?) {
        // user is never checked here; only profile must be non-null.
        if (ResponseChecks.isSuccess(response, "response", failCb, "failCb") && profile != null) {
            val current = AppLocaleHelper.loadSavedLocale(activity)
            // A country with no matching locale falls back to AppLocale.DEFAULT.
            val new: AppLocale = AppLocaleHelper.findLocaleByTag(
                profile.country,
                AppLocale.DEFAULT
            )
            // The !! throws if AnalyticsTracker has no instance yet. The property is set even when
            // the locale does not change.
            AnalyticsTracker.instance!!.logEvent("Locale", new.code)
            // Order matters here. The old topic is unsubscribed using current before new is saved,
            // resources are rebuilt from a context wrapped with new, and only then is the new
            // topic subscribed.
            if (current != new) {
                UsageTrackingHelper.unsubscribeFromTopic(current.code, ContextFoldOrResultAction(0))
                AppLocaleHelper.saveLocale(activity, new)
                AppLocaleHelper.initLocalizedResources(AppLocaleHelper.wrapContextWithLocale(activity, new))
                UsageTrackingHelper.subscribeToTopic(new.code, ContextFoldOrResultAction(0))
            }
            // Runs on both the changed and unchanged paths, so every success ends by reopening
            // MainActivity.
            ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, ActionIntentHandler(0))
        } else {
            MessageDialogs.showErrorMessage(activity, response.errorMessage())
        }
    }
}
