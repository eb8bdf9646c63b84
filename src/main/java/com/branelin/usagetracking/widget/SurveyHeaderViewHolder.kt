/*
 * The survey header row shown in place of the FM survey card; it shows the survey's title.
 */
package com.branelin.usagetracking.widget

import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ItemSurveyHeaderBinding

class SurveyHeaderViewHolder(private val itemViewBinding: ItemSurveyHeaderBinding) : MissionViewHolder(itemViewBinding.root) {
    override fun bind(data: Mission) {
        itemViewBinding.title.text = data.title
    }
}
