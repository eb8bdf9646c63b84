/*
 * One click listener for the tutorial screen: kind 1 replaces a TutorialActivity with MainActivity,
 * fading after both the start and the finish. The target is cast to TutorialActivity, so a
 * mismatched pair throws ClassCastException.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View
import app.account.UserAccountStorage

class ActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.kind) {
            1 -> {
                val initialPage = TutorialActivity.initialPage
                val activity = this.target as TutorialActivity
                UserAccountStorage.setTutorialLeft(activity)
                val intent = Intent(activity.applicationContext, MainActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
