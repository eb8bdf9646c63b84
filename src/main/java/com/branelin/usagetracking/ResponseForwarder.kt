/*
 * Handles the mission join reply. Success unfreezes the window and reloads the web view with the
 * launch intent's data URI; failure goes to the callback, which must then be non-null. Built with
 * a three-argument callback instead, it only adapts the reply to that callback, passing no data
 * and a NoOpResponseHandler.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.util.NoOpResponseHandler

class ResponseForwarder(
    private val activity: SurveyAlchemerWebActivity?,
    private val callback: Function1<ApiResponse?, Unit?>?,
    private val forward: Function3<ApiResponse?, Any?, Any?, Unit>? = null
) : (Any?) -> Unit {
    constructor(forward: Function3<ApiResponse?, Any?, Any?, Unit>) : this(null, null, forward)

    override fun invoke(result: Any?) {
        val response2 = result as ApiResponse
        if (forward != null) forward.invoke(response2, null, NoOpResponseHandler())
        else if (response2.isSuccess()) {
            activity!!.freezeWindow(false)
            activity.binding.webView.loadUrl(
                activity.getIntent().data.toString()
            )
        } else callback!!.invoke(response2)
    }
}
