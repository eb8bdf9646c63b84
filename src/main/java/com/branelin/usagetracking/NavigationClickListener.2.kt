/*
 * Click listener whose behaviour depends on action: 0 closes a DeleteAccountActivity with a fade,
 * and any other value logs an event and moves a Start3Activity to its next step.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.BaseActivity

class NavigationClickListener(
    private val activity: BaseActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The activity must be the subclass that matches the action, otherwise this cast
                // throws ClassCastException.
                val deleteAccountActivity = activity as DeleteAccountActivity
                deleteAccountActivity.finish()
                // Called after finish so that the closing transition uses fade animations instead
                // of the default.
                deleteAccountActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            else -> {
                val start3Activity = activity as Start3Activity
                start3Activity.logEvent("setting_next1", null)
                start3Activity.showNextStep(true)
            }
        }
    }
}
