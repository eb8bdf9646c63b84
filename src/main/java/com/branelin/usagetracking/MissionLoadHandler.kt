/*
 * Handles the reply to an earlier request for the survey web screen. If the response passes
 * validation and an account is present, it asks the account helper to join the mission in the
 * activity's data. It passes a ResponseForwarder, which reloads the web view on success.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showInfoDialog

class MissionLoadHandler(private val activity: SurveyAlchemerWebActivity) :
    Function3<ApiResponse?, UserAccount?, Function1<ApiResponse?, Unit?>?, Unit?> {
    override fun invoke(
        result: ApiResponse?, account: UserAccount?,
        failCb: Function1<ApiResponse?, Unit?>?
    ) {
        if (ResponseValidator.validateResponse(result, "response", failCb, "failCb") && account != null) {
            AccountHelperProvider.participateMission(
                account,
                activity.mission!!.id, ResponseForwarder(activity, failCb)
            )
        } else {
            // A failed validation or a null account unfreezes the window and shows the opt-in
            // notice. DismissAction with code 1 handles the dialog's dismissal.
            activity.freezeWindow(false)
            MessageDialogs.showInfoDialog(activity, R.string.opt_in_none, DismissAction(activity, 1))
        }
    }
}
