/*
 * A regular mission row: title and reward points; a tap opens the mission.
 */
package com.branelin.usagetracking.widget

import com.branelin.usagetracking.MissionAvailableFragment
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ItemMissionBinding

class GenericMissionViewHolder(
    val fragment: MissionAvailableFragment,
    private val itemViewBinding: ItemMissionBinding
) : MissionViewHolder(itemViewBinding.root) {
    override fun bind(data: Mission) {
        itemViewBinding.title.text = data.title
        itemViewBinding.pointText.text = data.rewardPoint
        itemView.setOnClickListener(MissionClickListener(this, data))
    }
}
