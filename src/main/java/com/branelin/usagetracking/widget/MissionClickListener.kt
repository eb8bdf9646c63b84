/*
 * A tap on a mission row: MissionAvailableAction asks for the login if needed and opens the
 * mission dialog.
 */
package com.branelin.usagetracking.widget

import android.view.View
import com.branelin.usagetracking.MissionAvailableAction
import com.branelin.usagetracking.MissionAvailableFragment
import com.branelin.usagetracking.data.obj.Mission

class MissionClickListener(private val holder: MissionViewHolder, private val mission: Mission) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = when (holder) {
            is MissionViewHolder2 -> holder.fragment
            is AmSurveyViewHolder -> holder.fragment
            is GenericMissionViewHolder -> holder.fragment
            else -> null
        }
        MissionAvailableAction(fragment, mission) {}.invoke()
    }
}
