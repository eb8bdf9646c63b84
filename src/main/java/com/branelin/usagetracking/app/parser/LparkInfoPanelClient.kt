/*
 * Watches an info-panel survey in a WebView and reports one status string through onSubmit when
 * the update page or the closing page finishes. The status, enqId and monitorId query values
 * accumulate in fields from update navigations and from every finished page. The closing page uses
 * ncUpdate to tell a recorded update from none when no status was given.
 */
package com.branelin.usagetracking.app.parser

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.branelin.usagetracking.SurveyResultHandler

/**
 * 顯示 InfoPanel 問卷， 處理 Url 變更
 *
 * @param onSubmit 回傳網址中的 status，沒有 status 時 ->
 * - -1 -> 有 enqId 與 monitorId
 * - -2 -> 缺少 enqId 或 monitorId
 * - -3 -> 沒有enqupdate打紀錄
 */
class LparkInfoPanelClient(val onSubmit: SurveyResultHandler) : BaseUrlInterceptor() {
    override fun isTrustedUrl(url: String): Boolean {
        return true
    }

    private var monitorId: String? = null
    private var enqId: String? = null
    private var status: String? = null
    /**
     * Set by either update path in shouldOverrideUrlLoading and never cleared here.
     */
    private var ncUpdate = false

    private fun parseQueryParams(uri: Uri) {
        // Splits on & and on each pair's first =, decoding after splitting, so encoded separators
        // stay inside values. A key without = gets an empty string.
        val queryParams = (uri.encodedQuery ?: "")
            .split("&")
            .let {
                HashMap<String, String>().apply {
                    for (pair in it) {
                        val splitPair = pair.split("=", limit = 2)

                        when {
                            splitPair.size == 1 -> put(Uri.decode(splitPair[0]), "")
                            splitPair.size == 2 -> {
                                put(
                                    Uri.decode(splitPair[0]),
                                    Uri.decode(splitPair[1])
                                )
                            }
                        }
                    }
                }
            }


        // Keys absent from this URL leave the earlier values in place.
        if (queryParams.containsKey("status")) {
            status = queryParams["status"]
        }

        if (queryParams.containsKey("enqId")) {
            enqId = queryParams["enqId"]
        }

        if (queryParams.containsKey("monitorId")) {
            monitorId = queryParams["monitorId"]
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Either update path, on any host, sets the flag and records its parameters before the
        // base routing runs.
        if (request?.url?.path == "/lpark/enqInfoUpdate.do" || request?.url?.path == "/lpark/enqInfoUpdateForNC.do") {
            ncUpdate = true
            parseQueryParams(request.url)
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (null == url) {
            return
        }

        val uri = Uri.parse(url)
        parseQueryParams(uri)

        // This is a case-sensitive substring test on the host, so any host containing infopanel.
        // qualifies.
        if (uri.host?.contains("infopanel.", false) == true) {
            when (uri.path) {
                "/lpark/enqInfoUpdate.do" -> {
                    if (enqId != null && monitorId != null) {
                        onSubmit(status ?: "-1")
                    } else {
                        onSubmit(status ?: "-2")
                    }
                }

                "/lpark/closedPage.do" -> {
                    // For example, closing with no status after an update that carried both ids
                    // gives -1. Closing without any update navigation gives -3.
                    if (ncUpdate) {
                        if (enqId != null && monitorId != null) {
                            onSubmit(status ?: "-1")
                        } else {
                            onSubmit(status ?: "-2")
                        }
                    } else {
                        onSubmit(status ?: "-3")
                    }
                }
            }
        }
    }
}
