/*
 * The retry button of the splash screen's error dialog: runs the launch step again.
 */
package com.branelin.usagetracking

class SplashRetryAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        SplashLaunchAction(activity)()
    }
}
