/*
 * Shows a task in a WebView with every URL trusted. When a page whose URL contains the completion
 * address finishes, it reports 0 through onResult if the type query value is out. It reports 1 for
 * any other type, a missing type, or a parsing exception.
 */
package com.branelin.usagetracking.app.parser

import android.net.Uri
import android.webkit.WebView
import com.branelin.usagetracking.SignInResultHandler

/**
 * 顯示 CPX 任務
 * 處理完成動作
 */
class CpxCompletionClient(val onResult: SignInResultHandler) : BaseUrlInterceptor() {
    override fun isTrustedUrl(url: String): Boolean {
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // This is a case-sensitive substring test, so the address may appear anywhere in the URL.
        if (url != null && url.contains("https://www.surveyrewards.example/v1/cpx_complete_mission")) {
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
