/*
 * Answer of the partner survey's mission participation: success unfreezes the window and loads
 * the survey url of the launching intent; a failure goes to failCb.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse

class AllowlistUpdater(
    private val activity: SurveyPartnerWebActivity,
    private val failCb: ((Any?) -> Unit)?,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if ((response as ApiResponse).isSuccess()) {
            activity.freezeWindow(false)
            activity.binding.webView.loadUrl(activity.intent.data.toString())
        } else {
            failCb?.invoke(response)
        }
    }
}
