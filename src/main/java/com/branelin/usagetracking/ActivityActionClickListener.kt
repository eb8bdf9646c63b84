/*
 * One click listener serves three screens, picked by actionId; the activity is cast to the type
 * that id expects, so a mismatched pair throws ClassCastException on click.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View
import com.branelin.usagetracking.app.BaseActivity
import com.quavatix.accountmeter.demo.ui.ServiceDetailsActivity
import com.quavatix.accountmeter.demo.ui.WebViewActivity

class ActivityActionClickListener(
    val activity: BaseActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> (activity as KycOcrActivity).apply {
                val counter = viewModel
                counter.count.let {
                    // At a count of 1 the counter is not lowered to 0; the notice (whose dialog
                    // closes the screen) is posted instead, otherwise the count drops by one and
                    // the step is stepped back, e.g. 3 becomes 2 and KycBackStepEvent(2) is sent.
                    if (it == 1) {
                        counter.currentState.postValue(KycNoticeEvent)
                    } else {
                        counter.count = it - 1
                        counter.currentState.postValue(KycBackStepEvent(counter.count))
                    }
                }
            }
            1 -> (activity as SurveySurveyonWebActivity).apply {
                onBackPressedDispatcher.onBackPressed()
            }
            else -> (activity as ServiceDetailsActivity).apply {
                resultLauncher.launch(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("service_id", serviceId)
                    putExtra("service_processor_mode", "connect")
                })
            }
        }
    }
}
