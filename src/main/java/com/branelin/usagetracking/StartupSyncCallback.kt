/*
 * Told at onboarding start whether the account's terms stand agreed: then the onboarding goes on
 * from Start1Activity as after a registration.
 */
package com.branelin.usagetracking

class StartupSyncCallback(private val activity: Start1Activity) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        if (agreed) activity.runOnUiThread { activity.runOnboardingStep { activity.routeNextScreen(true) } }
    }
}
