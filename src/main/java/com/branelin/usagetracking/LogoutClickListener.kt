/*
 * Handles two click actions chosen by action. 0 sends a ForgetPassword1Activity back to
 * LoginActivity, clearing the activities above it. Any other value logs the user out from an
 * AccountFragment: it clears the session, the analytics identity, web cookies, background sync and
 * the AccountMeter SDK session, then returns to the login screen with tab 0. Each branch casts
 * target to the type it needs, so a mismatched pairing throws ClassCastException.
 */
package com.branelin.usagetracking

import android.view.View
import android.webkit.CookieManager
import androidx.work.WorkManager
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.AnalyticsTracker
import com.branelin.usagetracking.util.PermissionUtils
import com.branelin.usagetracking.util.UserMissionApi
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk

class LogoutClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ActivityNavigator.navigateToClearTop(
                    target as ForgetPassword1Activity,
                    LoginActivity::class.java,
                    LoginTabIntentBuilder()
                )
            }
            else -> {
                val accountFragment = target as AccountFragment
                accountFragment.logEvent("Log_out", null)
                // A detached fragment has no activity, so the click stops here after logging the
                // event and nothing else is cleared.
                val context = accountFragment.activity ?: return
                UserMissionApi.clearSession(context)

                // Throws if the tracker singleton was never set.
                val tracker = AnalyticsTracker.instance!!
                tracker.firebaseAnalytics.setUserId(null)
                tracker.logEvent("mobile_verified", null)
                tracker.logEvent("mp_qualified", null)
                tracker.logEvent("mp_accessibility_running", null)

                // Cookies are removed so a later WebView does not reuse the signed-out web
                // session; flush writes the removal to storage.
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.removeSessionCookies(null)
                cookieManager.flush()

                if (PermissionUtils.isSyncScheduled()) {
                    val reqContext = accountFragment.requireContext()
                    PermissionUtils.stopSync(reqContext)
                }

                val androidContext = context.applicationContext
                // Cancels any work tagged PeriodicSyncWorker, whether or not the sync check above
                // found one scheduled.
                WorkManager.getInstance(androidContext).cancelAllWorkByTag("PeriodicSyncWorker")

                AccountMeterSdk.logout()
                ActivityNavigator.navigateToClearTop(
                    context,
                    LoginActivity::class.java,
                    TabSwitchIntentCallback(0)
                )
            }
        }
    }
}
