/*
 * Watches a WebView for a page whose path is /CallBack and reports a status string through
 * onSubmit once that page finishes. The status, enqId and monitorId query values are collected
 * into fields from callback navigations and from every finished page. Each value persists until a
 * later URL carries the same key. Every URL is trusted, so links stay in the WebView and only
 * intent links can leave it.
 */
package com.branelin.usagetracking.app.parser

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.branelin.usagetracking.CallbackSubmitListener

class LparkCallbackClient(val onSubmit: CallbackSubmitListener) : BaseUrlInterceptor() {
    override fun isTrustedUrl(url: String): Boolean {
        return true
    }

    private var monitorId: String? = null
    private var enqId: String? = null
    private var status: String? = null

    private fun parseQueryParams(uri: Uri) {
        // Splits the still-encoded query on & and each pair at its first =, then decodes both
        // sides, so encoded & or = inside a value do not split it. A key with no = maps to an
        // empty string. For example, status=1&enqId=a%3Db gives status 1 and enqId a=b.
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


        // A field is overwritten only when its key is present, so a URL without that key keeps the
        // earlier value.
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
        // A callback navigation on any non-empty host records its parameters before the base
        // routing runs.
        if (request?.url?.host?.isNotEmpty() == true) {
            when (request?.url?.path) {
                "/CallBack" -> {
                    parseQueryParams(request.url)
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (null == url) {
            return
        }

        val uri = Uri.parse(url)
        // Parameters from every finished page are merged in before the path is checked, so ids
        // seen on earlier pages still count.
        parseQueryParams(uri)

        if (uri.host?.isNotEmpty() == true) {
            when (uri.path) {
                "/CallBack" -> {
                    if (enqId != null && monitorId != null) {
                        // A status from the URLs wins. Otherwise the result is -1 when both ids
                        // were seen and -2 when either is missing.
                        onSubmit(status ?: "-1")
                    } else {
                        onSubmit(status ?: "-2")
                    }
                }
            }
        }
    }
}
