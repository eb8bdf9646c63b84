/*
 * Closes the splash activity together with every activity below it that shares its task affinity.
 */
package com.branelin.usagetracking

import androidx.core.app.ActivityCompat

class FinishAffinityAction(
    private val activity: SplashActivity
) : () -> Unit {
    override fun invoke() {
        ActivityCompat.finishAffinity(activity)
    }

}
