/*
 * Shows a failed answer's message on the partner survey screen.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage

class ResponseErrorRunnable(private val activity: SurveyPartnerWebActivity, private val response: ApiResponse?) : Runnable {
    override fun run() {
        MessageDialogs.showErrorMessage(activity, response?.errorMessage() ?: "")
    }
}
