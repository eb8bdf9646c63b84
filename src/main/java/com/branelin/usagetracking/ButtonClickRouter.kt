/*
 * Dispatches a button click by routeCode, so the activity's type must match the code. Code 0 opens
 * the survey screen's choice dialog; any other code starts WebViewActivity in disconnect mode for
 * the current service through the activity's result launcher.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View
import com.branelin.usagetracking.app.BaseActivity
import com.quavatix.accountmeter.demo.ui.ServiceDetailsActivity
import com.quavatix.accountmeter.demo.ui.WebViewActivity

class ButtonClickRouter(
    private val activity: BaseActivity,
    private val routeCode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (routeCode) {
            0 -> (this.activity as SurveySurveyonWebActivity).showChoiceDialog()
            else -> {
                // The cast fails unless the activity is a ServiceDetailsActivity, and
                // resultLauncher must be set before any click.
                val serviceId = (activity as ServiceDetailsActivity).serviceId
                val intent = Intent(
                    (this.activity as ServiceDetailsActivity),
                    WebViewActivity::class.java
                )
                intent.putExtra("service_id", serviceId)
                intent.putExtra("service_processor_mode", "disconnect")
                (this.activity as ServiceDetailsActivity).resultLauncher!!.launch(intent)
            }
        }
    }
}
