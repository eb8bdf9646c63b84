/*
 * WebActivity's page client: keeps http(s) pages in the web view and hides the progress bar once
 * a page has loaded.
 */
package com.branelin.usagetracking

import android.view.View
import android.webkit.WebView
import com.branelin.usagetracking.app.parser.BaseUrlInterceptor

class PageWebViewClient(private val activity: WebActivity) : BaseUrlInterceptor() {
    override fun isTrustedUrl(url: String): Boolean = true

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.progressBar.visibility = View.GONE
    }
}
