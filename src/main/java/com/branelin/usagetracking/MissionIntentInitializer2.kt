/*
 * Puts the mission in the missionData extra only when one is given, and always sets the intent's
 * data URI parsed from uriString.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.data.obj.Mission

class MissionIntentInitializer2(
    val mission: Mission?,
    val uriString: String
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (mission != null) {
            intent.putExtra("missionData", mission)
        }
        intent.data = Uri.parse(uriString)
    }
}
