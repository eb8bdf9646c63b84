/*
 * When a mission is present, it is added to the intent under "missionData". The intent's data URI
 * is always set from url.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.data.obj.Mission

class MissionIntentInitializer(private val mission: Mission?, private val url: String) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (mission != null) {
            intent.putExtra("missionData", mission)
        }
        intent.data = Uri.parse(url)
    }
}
