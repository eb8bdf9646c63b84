/*
 * Completes sign-in once the profile arrives. If the usage SDK is already registered to this same
 * account, it saves the account through the repository. Otherwise it records the profile's email
 * on the activity's SDK wizard and registers that email with the SDK.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.util.AppConstants
import com.quavatix.usagemonitor.android.UMSDK

class RegistrationHandler(
    private val account: UserAccount?,
    private val activity: Start1Activity
) : Function3<ApiResponse, UserProfile?, Function1<Any?, Unit>?, Unit> {
    override fun invoke(
        response: ApiResponse, profile: UserProfile?,
        failCB: Function1<Any?, Unit>?
    ) {
        // A failed validation stops here; a null profile passes validation and then does nothing.
        if (!ResponseValidator.validateResponse(response, "response2", failCB, "failCB")) return
        if (profile != null) {
            val userRegistered = UMSDK.isUserRegistered()
            val email = profile.email
            if (userRegistered) {
                // Read only when the SDK reports a registered user, so the account must be
                // non-null on that path.
                val userAccount = this.account!!
                if (AppConstants.registeredAccount == userAccount.account) {
                    // The window is unfrozen before the blocking save below, so it is released
                    // even while this thread waits.
                    this.activity.freezeWindow(false)
                    // Blocks until the repository has handled the account on the IO dispatcher
                    RunBlockingAccountSyncAction(this.activity, userAccount, UsageRepository.getInstance(this.activity))()
                    return
                }
            }
            // Reached when the SDK has no registered user or is registered to a different account.
            this.activity.sdkWizard.registeredEmail = email
            UMSDK.register(email, null)
        }
    }
}
