/*
 * Shows a task in a WebView with every URL trusted. When a page whose URL contains the completion
 * path finishes, it reports 0 through onResult if the type query value is out. It reports 1 for
 * any other type, a missing type, or a parsing exception.
 */
package com.branelin.usagetracking.app.parser

import android.net.Uri
import android.webkit.WebView
import com.branelin.usagetracking.TolunaResultCallback

class TolunaCompletionClient(val onResult: TolunaResultCallback) : BaseUrlInterceptor() {
    override fun isTrustedUrl(url: String): Boolean {
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // The match carries no scheme, so any URL containing this host and path text qualifies,
        // and letter case must match.
        if (url != null && url.contains("surveyrewards.example/v1/toluna_complete_mission")) {
            try {
                val uri = Uri.parse(url)
                val type = uri.getQueryParameter("type")
                if (type == "out") {
                    onResult("0")
                } else {
                    onResult("1")
                }
            } catch (e: Exception) {
                onResult("1")
            }
        }

    }
}
