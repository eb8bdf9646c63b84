/*
 * Start0's primary button: opens the onboarding pager (Start1Activity) with a fade and closes the
 * intro.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View

class Start0PrimaryClickListener(private val activity: Start0Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity.applicationContext, Start1Activity::class.java))
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        activity.finish()
    }
}
