/*
 * Binds a Mission into an ItemFmSurveyBinding row: it sets only the reward text, and sends taps on
 * the whole row to MissionClickListener.
 */
package com.branelin.usagetracking.widget

import com.branelin.usagetracking.MissionAvailableFragment
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ItemFmSurveyBinding

class MissionViewHolder2(
    val fragment: MissionAvailableFragment,
    val itemViewBinding: ItemFmSurveyBinding
) :
    MissionViewHolder(itemViewBinding.root) {
    override fun bind(data: Mission) {
        itemViewBinding.textRewardPoint.text = data.rewardPoint
        // A new listener on every bind keeps a recycled row tied to its current mission.
        val listener = MissionClickListener(
            this, data
        )
        itemView.setOnClickListener(listener)
    }
}
