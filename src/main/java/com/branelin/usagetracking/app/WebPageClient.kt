/*
 * WebView client that, each time a page finishes loading, hides the progress indicator and enables
 * the login and decline buttons on the activity's binding.
 */
package com.branelin.usagetracking.app

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

internal class WebPageClient(
    private val activity: AccountMeterProjectActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.progressIndicator.visibility = View.INVISIBLE
        activity.binding.loginButton.isEnabled = true
        activity.binding.declineButton.isEnabled = true
    }
}
