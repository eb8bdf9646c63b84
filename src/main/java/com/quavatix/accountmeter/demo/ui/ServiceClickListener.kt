/*
 * A row of the service list: opens that service's details screen.
 */
package com.quavatix.accountmeter.demo.ui

import android.content.Intent
import android.view.View
import com.quavatix.accountmeter.sdk.external.ServiceData

class ServiceClickListener(private val holder: ServiceViewHolder, private val serviceData: ServiceData) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = holder.observer
        activity.startActivity(Intent(activity, ServiceDetailsActivity::class.java).putExtra("service_id", serviceData.serviceId))
    }
}
