/*
 * Handles a survey partner account reply. A valid response that has an account goes on to fetch
 * user missions. In every other case the window is unfrozen and the response error is shown on the
 * UI thread.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.UserMissionApi

class SurveyPartnerResponseHandler2(private val activity: SurveyPartnerWebActivity) :
    Function3<ApiResponse?, UserAccount?, ((Any?) -> Unit)?, Unit> {
    override fun invoke(
        response: ApiResponse?,
        account: UserAccount?,
        failCb: ((Any?) -> Unit)?
    ) {
        // A valid response alone is not enough; a null account also takes the error path.
        if (ResponseChecks.ResponseValidator.validateResponse(response, "response", failCb, "failCb") && account != null) {
            UserMissionApi.loadAccountQuiet(activity, SurveyPartnerAccountCallback(activity))

        } else {
            activity.freezeWindow(false)
            activity.runOnUiThread(ResponseErrorRunnable(
                activity,
                response
            ))
        }
    }
}
