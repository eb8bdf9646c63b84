/*
 * Maps the status string LparkCallbackClient reads for SurveyPanelandWebActivity: -2, -1, 1, 2 and
 * 3 complete the survey; any other value, such as a screen-out 0, opens a dismiss dialog.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

class SubmitListener(private val activity: SurveyPanelandWebActivity) : (String) -> Unit {
    override fun invoke(result: String) {
        when (result.toIntOrNull()) {
            -2, -1, 1, 2, 3 -> activity.onSurveyCompleted()
            else -> MessageDialogs.showDismissDialog(activity, R.string.message_unrecognized_error_code)
        }
    }
}
