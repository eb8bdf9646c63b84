/*
 * Handles the confirm action of a mission dialog, given the activity and the user account. It
 * re-enables the done button, then branches on mission.type. Types 7, 9, 4, 6 and 8 dismiss the
 * dialog, log a start event and open their own survey web activity, with extras set by a matching
 * Intent initializer. Type 0 disables the button and loads the account, with a response handler
 * chosen by the action URL. Any other type shows a message dialog and leaves the mission dialog
 * open.
 */
package com.branelin.usagetracking

import analytics.AnalyticsLogger
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.databinding.MissionDialogBinding
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

class MissionClickHandler(
    private val binding: MissionDialogBinding,
    private val mission: Mission,
    private val dialog: AppCompatDialog
) : (Activity, UserAccount) -> Unit {
    override fun invoke(activity: Activity, userAccount: UserAccount) {

        // re-enable the button
        binding.confirmButton.isEnabled = true

        val missionType = mission.type
        val actionUrl = mission.actionUrl


        if (missionType == 7) {
            dialog.dismiss()

            // initial CPX data
            AnalyticsLogger.logAnalyticsEvent("CPXQuestionnaire_start", null)

            // applicationContext is used to build the Intent, but startActivity is called on the
            // activity itself, so no NEW_TASK flag is needed.
            val intent = Intent(activity.applicationContext, SurveyCpxWebActivity::class.java)
                .apply(MissionIntentInitializer(mission, actionUrl))
            activity.startActivity(intent)
            // Called right after startActivity so the fade replaces the default transition for
            // this launch.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        } else if(missionType == 9) {
            dialog.dismiss()

            // initial Toluna data
            AnalyticsLogger.logAnalyticsEvent("TolunaQuestionnaire_start", null)


            // TolunaIntentSetter gets only actionUrl, not the mission, unlike the other survey
            // branches.
            val tolunaIntent = Intent(activity.applicationContext, SurveyTolunaWebActivity::class.java)
                .apply(TolunaIntentSetter(actionUrl))
            activity.startActivity(tolunaIntent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)


        } else if(missionType == 4) {
            dialog.dismiss()

            // initial GMO data
            AnalyticsLogger.logAnalyticsEvent("GMOQuestionnaire_start", null)


            val intent = Intent(activity.applicationContext, SurveyGmoWebActivity::class.java)
                .apply(MissionIntentInitializer2(mission, actionUrl))
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        } else if(missionType == 6) {
            dialog.dismiss()

            // initial Paneland data
            AnalyticsLogger.logAnalyticsEvent("PanelandQuestionnaire_start", null)

            val intent = Intent(activity.applicationContext, SurveyPanelandWebActivity::class.java)
                .apply(MissionIntentInitializer3(mission, actionUrl))
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        }
        else if(missionType == 8) {
            dialog.dismiss()

            AnalyticsLogger.logAnalyticsEvent("SurveyonQuestionnaire_start", null)

            val intent = Intent(activity.applicationContext, SurveySurveyonWebActivity::class.java)
                .apply(MissionIntentSetter2(mission, actionUrl))
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        }
        else if(missionType == 0){
            // Alchemer - direct URL
            if(actionUrl.startsWith("https://survey.alchemer.eu/")
                || actionUrl.startsWith("https://survey.alchemer.com/")
                || actionUrl == MissionManager.URL_FM_SURVEY) {
                // initial FM data
                binding.confirmButton.isEnabled = false
                // The button is disabled before the load so it takes no further taps until
                // something enables it again. The two listed survey prefixes and URL_FM_SURVEY use
                // SurveyResponseHandler; every other type-0 URL uses PartnerSurveyHandler.
                AccountHelperProvider.loadAccount(activity, userAccount, true, SurveyResponseHandler(activity, dialog, mission, binding))
            } else if(actionUrl.startsWith("https://www.shareparty.com.tw/v1/voice_ai_agent")) {
                // Check for microphone permission
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) 
                    != PackageManager.PERMISSION_GRANTED) {
                    // Without RECORD_AUDIO granted, the permission is requested with request code
                    // 1001 and the method returns with the button still enabled; the answer
                    // arrives in the activity's onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        1001
                    )
                    return
                }
                
                // Proceed with mission handling for voice AI agent
                binding.confirmButton.isEnabled = false
                // Same call as the generic branch below; this path differs only by the permission
                // check above.
                AccountHelperProvider.loadAccount(activity, userAccount, true, PartnerSurveyHandler(activity, dialog, mission, binding))
            } else {
                binding.confirmButton.isEnabled = false
                AccountHelperProvider.loadAccount(activity, userAccount, true, PartnerSurveyHandler(activity, dialog, mission, binding))
            }

        } else {
            // Unknown types keep the mission dialog open and show a dismiss dialog with a fixed
            // string resource.
            MessageDialogs.showDismissDialog(activity, R.string.mission_type_unsupported)
        }
    }
}
