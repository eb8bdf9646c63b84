/*
 * Main-thread follow-up of a survey report: a report the server took shows the "report sent"
 * toast (ShowToastCoroutine), any other answer the server's message.
 */
package com.branelin.usagetracking

import android.widget.Toast
import com.branelin.usagetracking.app.SharePartyService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

class SurveyResultCoroutine(
    private val result: Response<SharePartyService.SurveyReportResponse>,
    private val activity: BaseSurveyWebActivity
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val body = result.body()
        if (body != null && body.status) {
            coroutineScope(ShowToastCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
        } else {
            Toast.makeText(activity, body?.msg ?: result.message(), Toast.LENGTH_SHORT).show()
        }
    }
}
