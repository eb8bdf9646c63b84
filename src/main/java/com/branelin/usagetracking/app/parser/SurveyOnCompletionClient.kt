/*
 * Shows a task in a WebView with every URL trusted. When a page whose URL contains the completion
 * address finishes, it reports 0 for status SCREENOUT or QUOTAFULL. It reports 1 for any other
 * value, a missing status, or a parsing exception.
 */
package com.branelin.usagetracking.app.parser

import android.net.Uri
import android.webkit.WebView
import com.branelin.usagetracking.ActivityResultHandler

/**
 * 顯示 SurveyOn 任務
 * 處理回到app的動作
 */
class SurveyOnCompletionClient(val onResult: ActivityResultHandler) : BaseUrlInterceptor() {
    override fun isTrustedUrl(url: String): Boolean {
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // This is a case-sensitive substring test that includes the scheme and full host.
        if (url != null && url.contains("https://www.surveyrewards.example/v1/surveyon_complete_mission")) {
            try {
                val uri = Uri.parse(url)
                val type = uri.getQueryParameter("status")
                // Values are compared exactly, so lowercase screenout reports 1.
                if (type == "SCREENOUT" || type == "QUOTAFULL") {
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
