/*
 * Sends a survey's answers to the report API, then hands the server result, or any failure, to a
 * handler on the main thread. The network call runs on whatever dispatcher invokes this object,
 * and only the follow-up handlers are switched to Dispatchers.Main.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ApiServiceFactory
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

class SurveyStartCoroutine(
    private val activity: BaseSurveyWebActivity,
    private val account: UserAccount,
    private val mission: Mission,
    private val answers: JSONArray,
) {
    suspend operator fun invoke() {
        try {
            val service = ApiServiceFactory.createService(activity, account)
            val missionId = mission.id
            // The mission type picks the report category. For example, type 7 sends "cpx_survey",
            // and any unlisted type, such as 5, falls back to "survey".
            val category = when (mission.type) {
                4 -> "gmo_survey"
                6 -> "paneland_survey"
                7 -> "cpx_survey"
                else -> "survey"
            }
            val result = service.addSurveyReport(missionId, category, "in_survey", answers.toString())
            withContext(Dispatchers.Main) {
                SurveyResultCoroutine(result, activity).invoke()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                SurveyErrorCoroutine(activity).invoke()
            }
        }
    }
}
