/*
 * Start0's secondary button: leaves the intro the way Back does.
 */
package com.branelin.usagetracking

import android.view.View

class Start0SecondaryClickListener(private val activity: Start0Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
