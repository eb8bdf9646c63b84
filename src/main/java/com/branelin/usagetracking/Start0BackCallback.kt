/*
 * Start0's back handler: returns to MainActivity (brought to the front, not stacked again) with a
 * fade and closes the intro.
 */
package com.branelin.usagetracking

import android.content.Intent
import androidx.activity.OnBackPressedCallback

class Start0BackCallback(private val activity: Start0Activity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val intent = Intent(activity.applicationContext, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        activity.finish()
    }
}
