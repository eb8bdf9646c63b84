/*
 * Fills a survey intent: it stores the mission under the SurveyAlchemerOttWebActivity.MISSION_DATA
 * extra and sets the parsed url as the intent's data URI.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.data.obj.Mission

class MissionIntentInitializer4(
    val mission: Mission,
    val url: String
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        val intent = input as Intent
        intent.putExtra("SurveyAlchemerOttWebActivity.MISSION_DATA", mission)
        intent.data = Uri.parse(url)
    }
}
