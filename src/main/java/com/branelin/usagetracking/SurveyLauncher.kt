/*
 * Starts SurveyAlchemerOttWebActivity with a fade. Before the start, MissionIntentInitializer4
 * attaches the mission and sets url as the intent data. The intent is built on the application
 * context but started from the given activity.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Intent
import com.branelin.usagetracking.data.obj.Mission

public object SurveyLauncher {
    @JvmStatic
    public fun startSurveyWeb(activity: Activity, url: String, mission: Mission) {
        val initializer = MissionIntentInitializer4(mission, url)
        val intent = Intent(activity.applicationContext, SurveyAlchemerOttWebActivity::class.java)
        initializer.invoke(intent)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
