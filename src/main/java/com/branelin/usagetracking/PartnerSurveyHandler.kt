/*
 * Handles the user-profile reply from a mission dialog by opening the mission's partner survey.
 * invoke re-enables the confirm button first. It shows a failure dialog and stops when the call
 * failed or returned no profile. Otherwise it dismisses the dialog and opens
 * SurveyPartnerWebActivity, with extras set by MissionIntentSetter from the mission and its action
 * URL.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatDialog
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.MissionDialogBinding
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

internal class PartnerSurveyHandler(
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
        screenContext.confirmButton.isEnabled = true
        if (!response.isSuccessful() || panelId == null) {
            MessageDialogs.showDismissDialog(api, R.string.callLoginFailed)
            return
        }

        action.dismiss()
        // The action URL is passed on unchanged; the profile must be present but adds no query
        // parameters here.
        val url = memberLevel.actionUrl
        val intent = Intent(
            api.applicationContext,
            SurveyPartnerWebActivity::class.java
        )
            .apply(
                MissionIntentSetter(
                    memberLevel,
                    url
                )
            )
        api.startActivity(intent)
        api.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }
}
