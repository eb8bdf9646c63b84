/*
 * Decides follow-up work for a MainActivity when a boolean result arrives, based on the user's
 * license status codes and an SDK state. When the result is false and the FM license code is not
 * 8, it syncs account settings and then posts work to the UI thread; otherwise, if the AM license
 * code is not 8, it syncs a survey flag. Each sync runs inside runBlocking on Dispatchers.IO, so
 * the calling thread waits until it finishes.
 */
package com.branelin.usagetracking

import R.ParcelJsonUtils.Companion.getSdkState
import R.ParcelJsonUtils.Companion.setAnalyticsUserProperty as logEvent
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.repo.AccountSyncCoroutine
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.data.repo.launchAmSurveyFlagSync
import com.branelin.usagetracking.data.repo.launchTermsAgreedSync
import com.branelin.usagetracking.util.PermissionUtils.isSyncScheduled
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.usagemonitor.android.UMSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class AccountStatusCallback(
    private val activity: MainActivity,
    private val account: UserAccount,
    private val status: UserProfile,
    private val dataRepo: UsageRepository
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val enabled = p1
        // The else-if branch is reached both when the result is true and when the FM code equals
        // 8.
        if (!enabled && status.fmLicenseStatusCode != 8) {
            logEvent("mp_accessibility_running", "no")
            val dataRepo = dataRepo
            val accountId = account.account
            val cb = AccountCallback()
            runBlocking(Dispatchers.IO, AccountSyncCoroutine(dataRepo, accountId, cb))
            activity.runOnUiThread(ProfileUpdateRunnable(1, activity, status))
        } else if (status.amLicenseStatusCode != 8) {
            val accountId = account.account
            val b1 = AccountUpdateHandler(activity, account, status, dataRepo)

            runBlocking(Dispatchers.IO) { launchAmSurveyFlagSync(this, dataRepo, b1, accountId) }
        }
        if (status.isFmLicenseCompleted()) {
            val w = status.rmEmail
            val v = getSdkState(activity, w)
            // With a completed FM license, state 0 registers an account for the RM email, 1 resets
            // notification state, 2 only logs yes, and 3 activates the SDK unless a sync is
            // already scheduled; any other value does nothing.
            if (v != 0) {
                if (v != 1) {
                    if (v != 2) {
                        if (v == 3) {
                            logEvent("mp_accessibility_running", "no")
                            if (!isSyncScheduled()) {
                                UMSDK.activateSDK()
                                AccountMeterSdk.schedulePeriodicSync()
                            }
                        }
                    } else {
                        logEvent("mp_accessibility_running", "yes")
                    }
                } else {
                    logEvent("mp_accessibility_running", "no")
                    activity.resetNotificationState()
                }
            } else {
                logEvent("mp_accessibility_running", "no")
                val c1 = AccountSyncCallback(activity, dataRepo, status)
                val j = TermsAgreementCallback(w, c1, dataRepo)
                runBlocking(Dispatchers.IO) { launchTermsAgreedSync(this, dataRepo, j, w) }
            }
        }
    }
}
