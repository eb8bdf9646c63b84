/*
 * One click-listener class shared by several screens. kind selects both the behavior and the class
 * the activity is cast to: 0 calls BoomerangActivity.onBackClick, 1 finishes KycOcrCameraActivity,
 * 2 runs Start2Activity's back dispatcher, and any other kind logs a connect event and calls
 * startConnection on WebViewActivity.
 */
package com.branelin.usagetracking

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quavatix.accountmeter.demo.ui.WebViewActivity

class MultiActionClickListener2(private val activity: AppCompatActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The activity must be the class that the kind expects, or the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                BoomerangActivity.onBackClick(activity as BoomerangActivity, v)
            }
            1 -> {
                (activity as KycOcrCameraActivity).finish()
            }
            2 -> {
                (activity as Start2Activity).onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val webViewActivity = activity as WebViewActivity
                AnalyticsLogger.logAnalyticsEvent("connect_ott_success", Bundle().apply {
                    // title as String throws if the title is null or is not a String.
                    putString("ott_service_name", webViewActivity.title as String)
                })
                // Runs after the event has been logged.
                webViewActivity.startConnection()
            }
        }
    }
}
