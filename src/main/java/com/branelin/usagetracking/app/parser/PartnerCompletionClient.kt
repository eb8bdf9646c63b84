/*
 * Shows a partner task in a WebView with every URL trusted. When a finished page's URL contains
 * the completion path, it reports completed for status=completed and disqualified for any other or
 * missing status.
 */
package com.branelin.usagetracking.app.parser

import android.net.Uri
import android.webkit.WebView
import com.branelin.usagetracking.SurveyCompletionHandler

/**
 * 顯示夥伴任務
 * 處理回到app的動作
 */
class PartnerCompletionClient(val onSubmit: SurveyCompletionHandler) : BaseUrlInterceptor() {
    override fun isTrustedUrl(url: String): Boolean {
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if (url != null && url.contains("surveyrewards.example/v1/partner_complete_mission?", true)) {
            val uri = Uri.parse(url)
            val status = uri.getQueryParameter("status")

            // The comparison is exact and case-sensitive, so COMPLETED or an absent status reports
            // disqualified.
            when(status){
                "completed" -> {
                    onSubmit("completed")
                }else -> {
                    onSubmit("disqualified")
                }
            }
        }

    }
}
