/*
 * Handles an account-and-profile response for PcActivity. On success with both objects present, it
 * shows a link built from the profile's rmKey. Otherwise it shows an error dialog with
 * NavigateToMainAction2 as its action and resets the URL text to a string resource.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorDialog
import com.branelin.usagetracking.ResponseChecks

class PcAccountResponseHandler(private val activity: PcActivity) :
    Function4<ApiResponse, UserAccount?, UserProfile?, ((UserAccount?) -> Unit)?, Unit> {

    override fun invoke(
        response: ApiResponse,
        user: UserAccount?,
        profile: UserProfile?,
        failCb: ((UserAccount?) -> Unit)?
    ) {
        // All three conditions must hold, so a successful response with a null user or profile
        // still takes the error path.
        if (ResponseChecks.isSuccess(response, "response", failCb, "failCb") &&
            user != null &&
            profile != null
        ) {
            // subtitle is set first and the text view copies it, so both show the same link.
            activity.subtitle = "https://link.example/%s".format(profile.rmKey)
            activity.getBinding().urlText.text = activity.subtitle
        } else {
            MessageDialogs.showErrorDialog(
                activity,
                response.errorMessage(),
                NavigateToMainAction2(activity)
            )
            // Cleared on failure so subtitle never keeps a link from an earlier success.
            activity.subtitle = ""
            activity.getBinding().urlText.setText(R.string.pc_link_unavailable)
        }
    }
}
