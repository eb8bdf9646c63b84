/*
 * Handles clicks for two screens, chosen by mode. Mode 0 expects a HomeFragment and opens
 * Start0Activity with a fade transition. Any other mode expects a SurveyGmoWebActivity and shows
 * its choice dialog.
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
            else -> {
                (target as SurveyGmoWebActivity).showChoiceDialog()
            }
        }
    }
}
