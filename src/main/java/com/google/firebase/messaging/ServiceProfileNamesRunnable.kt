/*
 * Runs the action chosen by kind on the UI thread: kind 1 shows a service's profile names on its
 * details screen (or that they are unavailable when there are none).
 */
package com.google.firebase.messaging

import android.app.Activity
import com.branelin.usagetracking.R
import com.quavatix.accountmeter.demo.ui.ServiceDetailsActivity

class ServiceProfileNamesRunnable(private val kind: Int, private val argument: Any?, private val target: Activity) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as ServiceDetailsActivity
                val names = argument as List<*>
                activity.binding.profileNamesText.text =
                    if (names.isEmpty()) activity.getString(R.string.profile_names_unavailable) else names.joinToString(", ")
            }
        }
    }
}
