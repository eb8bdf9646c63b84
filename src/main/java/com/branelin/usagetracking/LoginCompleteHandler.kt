/*
 * Finishes a login. When the response passes validation and a profile exists, it logs the locale
 * derived from the profile's country and syncs topic subscription and saved locale if they
 * changed. It then reopens MainActivity with the stack cleared. Otherwise it shows the response's
 * error message.
 */
package com.branelin.usagetracking

import ResponseChecks.ResponseValidator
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

class LoginCompleteHandler(val activity: FragmentActivity) : (ApiResponse, UserAccount?, UserProfile?, (Any?) -> Unit) -> Unit {
  override fun invoke(response: ApiResponse, account: UserAccount?, profile: UserProfile?, failCb: (Any?) -> Unit) {
    // Both the response and failCb are handed over together with their argument names. The boolean
    // result gates the success path.
    val uses = ResponseValidator.validateResponse(response, "response", failCb, "failCb")
    if (uses && profile != null) {
      val localePref = AppLocaleHelper.loadSavedLocale(activity)
      val countryCode = profile.country
      val defLocale = AppLocale.DEFAULT
      // The code of the resulting locale is both logged and, on a change, used as the new topic.
      val targetLocale = AppLocaleHelper.findLocaleByTag(countryCode, defLocale)
      val localeStr = targetLocale.code
      AnalyticsTracker.instance!!.logEvent("Locale", localeStr)
      // Switch topic subscriptions and resources when the profile's locale differs from the saved one
      if (localePref != targetLocale) {
        // The old code is read before saveLocale overwrites the stored locale, so the unsubscribe
        // goes to the previous topic.
        val prevLocaleStr = localePref.code
        UsageTrackingHelper.unsubscribeFromTopic(prevLocaleStr, ContextFoldOrResultAction(0))
        AppLocaleHelper.saveLocale(activity, targetLocale)
        val wrapCtx = AppLocaleHelper.wrapContextWithLocale(activity, targetLocale)
        // Localized resources are rebuilt from a context wrapped with the new locale before
        // navigation starts.
        AppLocaleHelper.initLocalizedResources(wrapCtx)
        val code = targetLocale.code
        UsageTrackingHelper.subscribeToTopic(code, ContextFoldOrResultAction(0))
      }
      ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, TabExtraIntentInitializer())
    } else {
      // Also reached when validation passes but the profile is null.
      MessageDialogs.showErrorMessage(activity, response.errorMessage())
    }
  }
}
