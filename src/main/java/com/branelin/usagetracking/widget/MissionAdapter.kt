/*
 * Feeds a RecyclerView with up to two survey rows followed by the regular missions. The init block
 * fixes, in itemViewTypes, which survey types lead the list. Positions below its size bind the
 * shared fmSurveyMission or amSurveyMission, and later positions index into missions after
 * subtracting that count. Both shared missions are lateinit companion fields, so they must be
 * assigned before a survey row is bound.
 */
package com.branelin.usagetracking.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.MissionAvailableFragment
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ItemAmSurveyBinding
import com.branelin.usagetracking.databinding.ItemFmSurveyBinding
import com.branelin.usagetracking.databinding.ItemSurveyHeaderBinding
import com.branelin.usagetracking.databinding.ItemMissionBinding

class MissionAdapter(
    private val fragment: MissionAvailableFragment,
    private val missions: Array<Mission>?,
    private val hasFmSurvey: Boolean,
    private val hasAmSurvey: Boolean,
    private val isFmFirst: Boolean,
) : RecyclerView.Adapter<MissionViewHolder>() {

    private val layoutInflater = fragment.layoutInflater

    companion object {
        private const val FM_SURVEY_MISSION = 1

        private const val AM_SURVEY_HEADER = 4
        private const val AM_SURVEY_MISSIONS = 5

        // FM & AM Missions
        lateinit var fmSurveyMission: Mission
        lateinit var amSurveyMission: Mission
    }

    /**
     * View types of the leading survey rows in display order; its size is the offset of the first
     * regular mission.
     */
    private val itemViewTypes = arrayListOf<Int>()
    init {
        itemViewTypes.clear()

        if (hasFmSurvey) {
            // With isFmFirst false, the first row is the survey header instead of the FM card, but
            // both bind fmSurveyMission.
            if (isFmFirst) itemViewTypes.add(FM_SURVEY_MISSION) else itemViewTypes.add(AM_SURVEY_HEADER)
        }

        if (hasAmSurvey) {
            itemViewTypes.add(AM_SURVEY_MISSIONS)
        }
    }

    /**
     * Example: both surveys and three missions give 2 + 3 = 5 rows; a null missions array counts
     * as zero.
     */
    override fun getItemCount(): Int = itemViewTypes.size + (missions?.size ?: 0)

    override fun getItemViewType(position: Int): Int {
        if (position < itemViewTypes.size) return itemViewTypes[position]

        // 0 matches no survey constant, so onCreateViewHolder falls to the generic mission holder.
        return 0
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        if (position < itemViewTypes.size) {
            when (itemViewTypes[position]) {
                FM_SURVEY_MISSION,
                AM_SURVEY_HEADER -> holder.bind(fmSurveyMission)
                AM_SURVEY_MISSIONS -> holder.bind(amSurveyMission)

            }
        } else {
            // Reached only past the survey rows, which getItemCount counts only when missions is
            // non-null; with two survey rows, position 3 binds missions[1].
            holder.bind(missions!![position - itemViewTypes.size])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        return when (viewType) {
            FM_SURVEY_MISSION -> {
                val binding = ItemFmSurveyBinding.inflate(layoutInflater, parent, false)
                MissionViewHolder2(fragment, binding)
            }

            AM_SURVEY_HEADER -> {
                val binding = ItemSurveyHeaderBinding.inflate(layoutInflater, parent, false)
                SurveyHeaderViewHolder(binding)
            }
            AM_SURVEY_MISSIONS -> {
                val binding = ItemAmSurveyBinding.inflate(layoutInflater, parent, false)
                AmSurveyViewHolder(fragment, binding)
            }
            else -> {
                val binding = ItemMissionBinding.inflate(layoutInflater, parent, false)
                GenericMissionViewHolder(fragment, binding)
            }
        }
    }
}
