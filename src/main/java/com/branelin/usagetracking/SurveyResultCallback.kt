/*
 * Handles a survey API result: the window is unfrozen either way, then a valid response with a
 * non-null account loads the intent's data URI into the web view. Anything else shows an error
 * dialog with a retry action.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showInfoDialog
import validation.ResponseValidator

class SurveyResultCallback(
    private val activity: SurveyAlchemerOttWebActivity,
) : (ApiResponse, UserAccount?, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        failCb: ((Any?) -> Unit)?,
    ) {
        if (ResponseValidator.validateResponse(response, "response", failCb, "failCb") && account != null) {
            activity.freezeWindow(false)
            activity.binding.webView.loadUrl(activity.intent.data.toString())
        } else {
            activity.freezeWindow(false)

            MessageDialogs.showInfoDialog(activity, R.string.rate_app_error, SurveyRetryAction(activity))
        }
    }
}
