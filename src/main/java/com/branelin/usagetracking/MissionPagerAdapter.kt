/*
 * The two pages of the mission dialog: details (period, reward, participants) and how-to.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.FragmentMissionDetailTab1Binding
import com.branelin.usagetracking.databinding.FragmentMissionDetailTab2Binding

class MissionPagerAdapter(private val fragment: Fragment, private val mission: Mission) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = if (viewType == 0) {
            val page = MissionDetailTabBinder(inflater.inflate(R.layout.fragment_mission_detail_tab_1, parent, false))
            page.tvLine1.text = mission.title
            page.tvLine2.text = mission.rewardPoint
            page.tvLine3.text = mission.briefDescription
            page.root
        } else {
            val page = FragmentMissionDetailTab2Binding.inflate(inflater, parent, false)
            page.tvHowTo.text = mission.fullDescription
            page.root
        }
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
