/*
 * Handles clicks for four screens, chosen by mode. Mode 0 expects a HomeFragment and opens
 * Start0Activity with a fade transition. Mode 2 closes a DeleteAccountActivity with a fade. Mode 3
 * logs an event and moves a Start3Activity to its next step. Any other mode expects a
 * SurveyGmoWebActivity and shows its choice dialog.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * ボタン操作を担当するリスナ。
 */
class NavigationClickListener(
    val target: Any?,
    val mode: Int
) : View.OnClickListener {
    /**
     * 各ボタン押下時の処理を呼び出す。
     */
    override fun onClick(view: View?) {
        when(this.mode){
            0 -> {
                val activity: FragmentActivity? = (target as HomeFragment).activity
                // activity is null when the fragment is not attached to an activity, and then the
                // click does nothing.
                if (activity != null) {
                    val intent = Intent(activity.applicationContext, Start0Activity::class.java)
                    activity.startActivity(intent)
                    //フェードインフェードアウト
                    activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
                }
            }
            2 -> {
                // The target must be the subclass that matches the mode, otherwise this cast
                // throws ClassCastException.
                val deleteAccountActivity = target as DeleteAccountActivity
                deleteAccountActivity.finish()
                // Called after finish so that the closing transition uses fade animations instead
                // of the default.
                deleteAccountActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            3 -> {
                val start3Activity = target as Start3Activity
                start3Activity.logEvent("setting_next1", null)
                start3Activity.routeNextScreen(true)
            }
            else -> {
                (target as SurveyGmoWebActivity).showChoiceDialog()
            }
        }
    }
}
