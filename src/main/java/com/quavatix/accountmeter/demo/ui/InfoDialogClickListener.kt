/*
 * On each click, builds a new MaterialAlertDialogBuilder for the WebViewActivity and shows it, so
 * every click opens a fresh dialog. The message is the info suffix format string with the privacy
 * policy URL string filled in, and it is passed through the builder's chained calls together with
 * the app name and the OK label, with no listener for the button.
 */
package com.quavatix.accountmeter.demo.ui

import android.view.View
import com.branelin.usagetracking.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class InfoDialogClickListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(activity, 0)
        val messageSuffix = String.format(
            activity.getString(R.string.info_message_suffix),
            activity.getString(R.string.info_message_privacy_policy_url)
        )
        builder.setTitle(activity.getString(R.string.application_name)).setMessage(messageSuffix).setPositiveButton(activity.getString(R.string.str_common_ok), null)
        builder.show()
    }
}
