/*
 * Binds the AM survey row: it shows the mission's reward points and attaches a
 * MissionClickListener built from this holder and the mission.
 */
package com.branelin.usagetracking.widget

import com.branelin.usagetracking.MissionAvailableFragment
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ItemAmSurveyBinding

class AmSurveyViewHolder(
    val fragment: MissionAvailableFragment,
    private val itemViewBinding: ItemAmSurveyBinding
) : MissionViewHolder(itemViewBinding.root) {

    override fun bind(data: Mission) {
        itemViewBinding.rewardPointText.text = data.rewardPoint
        // Each bind replaces the previous listener, so a recycled row always acts on its current
        // mission.
        itemView.setOnClickListener(MissionClickListener(this, data))
    }
}
