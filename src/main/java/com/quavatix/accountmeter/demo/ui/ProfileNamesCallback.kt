/*
 * Receives the fetched profile names, possibly off the main thread, and posts them together with
 * the activity to runOnUiThread so views are touched only there.
 */
package com.quavatix.accountmeter.demo.ui

import android.app.Activity

class ProfileNamesCallback(private val activity: ServiceDetailsActivity) :
    Function1<List<Any?>, Unit> {
    override fun invoke(profileNames: List<Any?>) {
        val hostActivity: Activity = activity
        hostActivity.runOnUiThread(com.google.firebase.messaging.ServiceProfileNamesRunnable(1, profileNames, hostActivity))
    }
}
