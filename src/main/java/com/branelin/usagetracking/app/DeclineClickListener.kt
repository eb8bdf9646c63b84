/*
 * Click handler that finishes the AccountMeterProjectActivity it was built with, whichever view
 * sent the click.
 */
package com.branelin.usagetracking.app

import android.view.View

/**
 * Receives click events when the user declines the terms. Ends the activity.
 */
internal class DeclineClickListener(private val activity: AccountMeterProjectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
