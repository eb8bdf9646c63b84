/*
 * Fills an intent with an optional mission extra and sets the given URL as its data.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.data.obj.Mission

class MissionIntentInitializer3(
    private val mission: Mission?,
    private val url: String
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // A null mission leaves the "missionData" extra absent instead of storing null.
        if (mission != null) {
            intent.putExtra("missionData", mission)
        }
        intent.data = Uri.parse(url)
    }

}
