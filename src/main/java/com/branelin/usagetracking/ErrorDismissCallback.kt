/*
 * Closing the splash screen's update error dialog: the update did not happen, so the splash
 * screen closes.
 */
package com.branelin.usagetracking

import android.app.Activity

class ErrorDismissCallback(private val activity: Activity, private val id: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
