/*
 * While the activity reports isLoading, starts WebViewActivity in disconnect mode for its service
 * and sets goToHomeScreen; otherwise it just closes the details screen.
 */
package com.quavatix.accountmeter.demo.ui

import android.content.Intent
import android.view.View

class ServiceDetailsClickListener(private val activity: ServiceDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.isLoading) {
            val serviceId = activity.serviceId
            val sdkFlow = Intent(activity, WebViewActivity::class.java).apply {
                putExtra("service_id", serviceId)
                putExtra("service_processor_mode", "disconnect")
            }
            activity.resultLauncher.launch(sdkFlow)
            activity.goToHomeScreen = true
        } else {
            activity.finish()
        }
    }
}
