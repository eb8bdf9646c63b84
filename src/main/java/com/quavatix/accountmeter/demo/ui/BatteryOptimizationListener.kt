/*
 * Positive button of the battery-optimisation prompt: asks the system to exempt the app.
 */
package com.quavatix.accountmeter.demo.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class BatteryOptimizationListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)))
    }
}
