/*
 * For SurveyPartnerWebActivity, a successful response with an account joins the mission given by
 * the activity's missionId and passes failCb on to AllowlistUpdater. Otherwise it calls
 * freezeWindow(false) and shows an info dialog with DialogDismissCallback.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showInfoDialog
import com.branelin.usagetracking.ResponseChecks

class SurveyPartnerResponseHandler(private val activity: SurveyPartnerWebActivity) :
    Function3<ApiResponse, UserAccount?, ((Any?) -> Unit)?, Unit> {

    override fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        failCb: ((Any?) -> Unit)?
    ) {
        // A successful response with a null account still takes the else branch.
        if (ResponseChecks.isSuccess(response, "response", failCb, "failCb") && account != null) {
            AccountHelperProvider.participateMission(
                account,
                activity.mission.id,
                AllowlistUpdater(activity, failCb, 0)
            )
        } else {
            // Runs on the failure path only, before the dialog appears. The success branch does
            // not touch the window here.
            activity.freezeWindow(false)
            MessageDialogs.showInfoDialog(
                activity,
                R.string.survey_participation_failed,
                DismissAction(activity, 0)
            )
        }
    }
}
