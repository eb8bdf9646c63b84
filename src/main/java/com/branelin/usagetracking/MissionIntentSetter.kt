/*
 * Prepares an Intent for a survey partner web screen by attaching the Mission as an extra and
 * setting the url, parsed to a Uri, as the intent's data.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.data.obj.Mission

class MissionIntentSetter(
    private val mission: Mission,
    private val url: String
) : Function1<Intent, Unit> {
    override operator fun invoke(intent: Intent) {
        intent.putExtra("SurveyPartnerWebActivity.MISSION_DATA", mission)
        intent.setData(Uri.parse(url))
    }
}
