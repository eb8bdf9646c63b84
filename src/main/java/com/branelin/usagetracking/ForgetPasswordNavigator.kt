/*
 * Replaces the main screen with ForgetPassword1Activity and ignores its boolean argument. It
 * starts the new activity and then finishes MainActivity, applying a fade transition after each
 * step so that both the entry and the exit fade.
 */
package com.branelin.usagetracking

import android.content.Intent

class ForgetPasswordNavigator(private val activity: MainActivity) : (Boolean) -> Unit {

    override fun invoke(unused: Boolean) {
        val intent = Intent(this.activity.applicationContext, ForgetPassword1Activity::class.java)
        this.activity.startActivity(intent)
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        this.activity.finish()
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
