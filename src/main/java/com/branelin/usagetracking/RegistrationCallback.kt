/*
 * Runs after RegistrationHandler has saved an account the usage-monitor SDK already has
 * registered: the onboarding goes on from Start1Activity as after a registration broadcast.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.repo.UsageRepository

internal class RegistrationCallback(
    private val activity: Start1Activity,
    private val account: UserAccount,
    private val repository: UsageRepository
) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        activity.runOnUiThread { activity.runOnboardingStep { activity.routeNextScreen(true) } }
    }
}
