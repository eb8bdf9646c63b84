/*
 * Handles the reply to a user-profile request made from a mission dialog and, on success, opens
 * that mission's survey. invoke re-enables the dialog's confirm button. It shows a failure dialog
 * when the call failed or no profile came back. Otherwise it builds a survey URI from the
 * mission's action URL plus profile and mission query parameters, dismisses the dialog, and picks
 * a launch path by comparing the action URL to two MissionManager constants. Those two go through
 * SurveyLauncher.startSurveyWeb; any other URL opens SurveyAlchemerWebActivity with extras set by
 * SurveyIntentConfigurator.
 */
package com.branelin.usagetracking

import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDialog
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.MissionDialogBinding
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog
import java.net.URL

internal class SurveyResponseHandler(
    private val api: Activity,
    private val action: AppCompatDialog,
    private val memberLevel: Mission,
    private val screenContext: MissionDialogBinding
) : Function3<ApiResponse, UserProfile?, Function1<ApiResponse, Unit>, Unit> {
    override fun invoke(
        response: ApiResponse,
        errorFn: UserProfile?,
        failCb: Function1<ApiResponse, Unit>
    ) {
        val panelId = errorFn
        // Enabled before any check, so the button is usable again on every outcome, including the
        // failure return below.
        screenContext.confirmButton.isEnabled = true
        if (!response.isSuccessful() || panelId == null) {
            MessageDialogs.showDismissDialog(api, R.string.callLoginFailed)
            return
        }

        // The survey id is the second-to-last path segment of actionUrl and the title is the last
        // one. For a path /s/123/intro the segments are ["", "s", "123", "intro"], so surveyId is
        // 123 and title is intro.
        val surveyId = URL(memberLevel.actionUrl).path.split("/").let {
            it[it.size - 2]
        }
        val title = URL(memberLevel.actionUrl).path.split("/").let {
            it[it.size - 1]
        }

        // Parameters are appended to the original URL, so any query it already carries is kept.
        val builder = Uri.parse(memberLevel.actionUrl).buildUpon()
        builder.appendQueryParameter("user_account", panelId.panelistId)
        builder.appendQueryParameter("survey_id", surveyId)
        builder.appendQueryParameter("country", panelId.country)
        builder.appendQueryParameter("title", title)
        builder.appendQueryParameter("m_id", memberLevel.id)

        val uri: String = builder.build().toString()

        action.dismiss()
        // Matching uses the raw actionUrl, not the built uri, so only an exact match to a
        // MissionManager constant takes the survey-web path.
        when (memberLevel.actionUrl) {
            MissionManager.URL_FM_SURVEY -> {
                AnalyticsLogger.logAnalyticsEvent("FullMeter_survey_start", null)
                SurveyLauncher.startSurveyWeb(
                    api,
                    uri,
                    memberLevel
                )
            }

            MissionManager.URL_AM_SURVEY -> {
                AnalyticsLogger.logAnalyticsEvent("AccountMeter_survey_start", null)
                SurveyLauncher.startSurveyWeb(
                    api,
                    uri,
                    memberLevel
                )
            }

            else -> {
                AnalyticsLogger.logAnalyticsEvent("Questionnaire_start", null)
                val extra = SurveyIntentConfigurator(
                    memberLevel,
                    uri
                )
                val intent = Intent(
                    api.applicationContext,
                    SurveyAlchemerWebActivity::class.java
                ).apply(extra)
                api.startActivity(intent)
                api.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }

        }
    }
}
