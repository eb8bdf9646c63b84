/*
 * Reacts to the reply of a password reset step. Success shows a titled dialog whose button is
 * handled by ResetPromptHandler, and failure passes the response's error message to the activity's
 * showError.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog

class ResponseErrorHandler(private val activity: ForgetPassword3Activity) :
    Function1<ApiResponse, Unit> {
    override fun invoke(response: ApiResponse) {
        if (response.isSuccess()) {
            MessageDialogs.showTitledDialog(activity, R.string.email_verify,
                R.string.reset_password_text, R.string.reenter_text, false,
                ResetPromptHandler(activity)
            )
        } else {
            activity.showError(response.errorMessage())
        }
    }
}
