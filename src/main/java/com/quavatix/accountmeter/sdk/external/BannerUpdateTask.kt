/*
 * Runnable that shows the activity's banner and sets its message text; because it changes views,
 * it belongs on the UI thread.
 */
package com.quavatix.accountmeter.sdk.external

import android.view.View
import com.quavatix.accountmeter.demo.ui.WebViewActivity

/** Shows a message in the banner of a [WebViewActivity]. */

class BannerUpdateTask(
    val activity: WebViewActivity,
    val message: String
) : Runnable {

    override fun run() {
        with(activity) {
            banner.visibility = View.VISIBLE
            binding.bannerLayout.messageText.text = message
        }
    }
}
