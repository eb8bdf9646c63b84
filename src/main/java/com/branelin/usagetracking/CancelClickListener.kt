/*
 * Closes a password-reset screen with the usual fade.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.view.View
import com.branelin.usagetracking.app.ActivityNavigator

class CancelClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActivityNavigator.finishActivity(activity)
    }
}
