/*
 * Applied through Intent.apply; a null mission is skipped, while the URL always becomes the Intent
 * data through Uri.parse.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.data.obj.Mission

// Set SurveySurveyonWebActivity intent extras
class MissionIntentSetter2(val mission: Mission?, val url: String) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        if (mission != null) intent.putExtra("missionData", mission)
        intent.data = Uri.parse(url)
    }
}
