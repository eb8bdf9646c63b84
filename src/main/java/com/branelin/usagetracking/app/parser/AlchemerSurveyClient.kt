/*
 * Shows a survey in a WebView and lets only a fixed set of hosts load in place; every other
 * http(s) link is sent out through the shared base routing. When a finished page's URL contains
 * the completion path, its action or status query value is mapped to one of four outcome strings,
 * which are passed to onSubmit.
 */
package com.branelin.usagetracking.app.parser

import android.net.Uri
import android.webkit.WebView

/**
 * 顯示 Alchemer 問卷， 處理 Url 變更
 * @param onSubmit -> disqualified、suspended、completed、unknown
 */
class AlchemerSurveyClient(val onSubmit: (result: String) -> Unit) : BaseUrlInterceptor() {

    override fun isTrustedUrl(url: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        // The second check removes the last dot-separated label before matching, so that name is
        // accepted with any final suffix. For example, host a.x.com becomes a.x before it is
        // compared.
        return isHostOrSubdomain(host, "nsv.netr.jp")
                || isHostOrSubdomain(host.substringBeforeLast('.'), "survey.alchemer")
                || isHostOrSubdomain(host, "surveyrewards.example")
    }

    private fun isHostOrSubdomain(host: String, name: String): Boolean {
        // Matching on the leading dot keeps a host that only ends with the same letters, without a
        // dot boundary, from counting as a subdomain.
        return host == name || host.endsWith(".$name")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (null == url) {
            return
        }

        if (url.contains("surveyrewards.example/v1/alchemer_complete_mission?", true)) {
            val uri = Uri.parse(url)
            // An empty action counts as missing, so status is used instead. For example, action=
            // with status=completes gives completed, and neither value present gives unknown.
            val action = uri.getQueryParameter("action")?.ifEmpty { null }
                    ?: uri.getQueryParameter("status")?.ifEmpty { null }

            val status = when (action) {
                "disqualified", "overquota", "terminate" -> "disqualified"
                "suspended" -> "suspended"
                "completed", "completes" -> "completed"
                else -> "unknown"
            }

            onSubmit(status)
        }
    }
}
