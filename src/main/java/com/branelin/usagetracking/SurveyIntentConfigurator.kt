/*
 * Prepares an Intent for SurveyAlchemerWebActivity: the mission as its extra and the survey url
 * as the data.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.data.obj.Mission

class SurveyIntentConfigurator(private val mission: Mission, private val url: String) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("SurveyAlchemerWebActivity.MISSION_DATA", mission)
        intent.data = Uri.parse(url)
    }
}
