/*
 * WebView client that, each time a page finishes loading, hides the progress bar and enables the
 * agree and continue buttons on the activity's binding.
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
        activity.binding.progressBar.visibility = View.INVISIBLE
        activity.binding.agreeButton.isEnabled = true
        activity.binding.continueButton.isEnabled = true
    }
}
