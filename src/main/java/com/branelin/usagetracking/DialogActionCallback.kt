/*
 * Closes a survey screen once its result dialog is acknowledged.
 */
package com.branelin.usagetracking

import android.app.Activity

class DialogActionCallback(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
