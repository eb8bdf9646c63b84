/*
 * Handles the mission join reply. Success unfreezes the window and reloads the web view with the
 * launch intent's data URI; failure goes to the callback, which must then be non-null.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse

class ResponseForwarder(
    private val activity: SurveyAlchemerWebActivity,
    private val callback: Function1<ApiResponse?, Unit?>?
) : Function1<ApiResponse, Unit> {
    override fun invoke(response2: ApiResponse) {
        if (response2.isSuccess()) {
            activity.freezeWindow(false)
            activity.getBinding().webView.loadUrl(
                activity.getIntent().data.toString()
            )
        } else callback!!.invoke(response2)
    }
}
