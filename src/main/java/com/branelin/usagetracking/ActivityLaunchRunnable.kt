/*
 * Runnable whose id selects the action. Id 0 returns from the Alchemer survey screen to
 * MainActivity and then opens a dialog on that survey activity. Any other id walks the
 * accessibility service's listener list.
 */
@file:Suppress("UNCHECKED_CAST")

package com.branelin.usagetracking

import android.content.ContextWrapper
import com.branelin.usagetracking.app.ActivityNavigator
import com.quavatix.usagemonitor.android.accessibility.accessibilityprocess.AccessibilityServiceImpl
import java.util.ArrayList

class ActivityLaunchRunnable(val context: ContextWrapper, val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                val action = ActionResultHandler(1)
                val activity = context as SurveyAlchemerWebActivity
                ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, action)
                // Runs after the navigation call and is launched on the same survey activity that
                // started the navigation.
                DialogBarcodeHelper.launchDialog(activity, R.string.alchemer_survey_finished_title, R.string.alchemer_survey_finished_message, R.drawable.img_mission_finished)
            }
            else -> {
                val impl = context as AccessibilityServiceImpl
                // Only dereferences each registered listener; a null entry fails here.
                for (listener in impl.listeners) {
                    listener.javaClass
                }
            }
        }
    }
}
