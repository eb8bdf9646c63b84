/*
 * Closes the survey screen after the "cannot join" notice.
 */
package com.branelin.usagetracking

import android.app.Activity

class DismissAction(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
