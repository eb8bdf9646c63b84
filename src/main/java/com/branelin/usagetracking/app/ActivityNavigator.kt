/*
 * Starts the next screen or closes this one, always with the platform fade-in and fade-out. Both
 * navigate methods build the intent, let the caller's lambda fill it in, start it, then finish the
 * calling activity so it leaves the back stack.
 */
package com.branelin.usagetracking.app

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

object ActivityNavigator {

    fun finishActivity(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * The lambda runs on the intent before startActivity, so any extras or flags it sets reach the
     * target.
     */
    fun navigateTo(activity: FragmentActivity, cls: Class<*>, cb: (Intent.() -> Unit)) {
        val i = Intent(activity.applicationContext, cls)
        cb(i)

        activity.startActivity(i)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finishActivity(activity)
    }

    fun navigateToClearTop(activity: Activity, cls: Class<*>, cb: (Intent.() -> Unit)) {
        val i = Intent(activity.applicationContext, cls).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        cb(i)

        activity.startActivity(i)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finishActivity(activity)
    }

}
