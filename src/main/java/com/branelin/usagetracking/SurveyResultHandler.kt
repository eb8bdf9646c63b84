/*
 * Maps a numeric result string from SurveyGmoWebActivity to a reaction.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog
import com.branelin.usagetracking.widget.showInfoDialog

class SurveyResultHandler(
        val activity: SurveyGmoWebActivity,
) : (String) -> Unit {
    override fun invoke(result: String) {
        // Non-numeric text counts as an unknown code. -3 opens an info dialog with
        // DeferredAction, and -2, -1, 1, 2 and 3 call onSurveyCompleted. Any other value, such as
        // 0 or 4, opens a dismiss dialog.
        val code = result.toIntOrNull()
        if (code!= -3) {
            if (code == -2 || code == -1 || code == 1 || code
                    == 2 || code == 3
            ) {
                activity.onSurveyCompleted()
            }else {
                MessageDialogs.showDismissDialog(activity, R.string.message_unrecognized_error_code)
            }
        } else MessageDialogs.showInfoDialog(
                activity,
                R.string.message_oops,
                DialogActionCallback(activity, 1)
            )
    }
}
