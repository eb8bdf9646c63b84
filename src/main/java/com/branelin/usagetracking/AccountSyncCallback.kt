/*
 * Handles the result of an account sync. On success it checks the terms agreement for the
 * profile's rmEmail, passing a TermsAgreementCallback built with a new SdkActivationHandler and
 * the repository; on failure it only resets the activity's notification state.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.data.repo.launchTermsAgreedSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class AccountSyncCallback(
    private val activity: MainActivity,
    private val dataRepo: UsageRepository,
    private val userInfo: UserProfile
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            val rmEmail = userInfo.rmEmail
            val sdkHandler = SdkActivationHandler(activity)
            val callback = TermsAgreementCallback(rmEmail, sdkHandler, dataRepo)

            // Blocks until the terms check for this account has finished on the IO dispatcher
            runBlocking(Dispatchers.IO) {
                launchTermsAgreedSync(this, dataRepo, callback, rmEmail)
            }
        } else {
            activity.resetNotificationState()
        }
    }
}
