/*
 * Gives TabLayoutMediator a custom view for each tab. It inflates a TabItemBinding per position,
 * fills its title, placeholder text and indicator, and then attaches the root to the tab.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.View
import com.branelin.usagetracking.databinding.MissionDialogBinding
import com.branelin.usagetracking.databinding.TabItemBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(
  val inflater: LayoutInflater,
  val binding: MissionDialogBinding,
) : TabLayoutMediator.TabConfigurationStrategy {
  override fun onConfigureTab(
    tab: TabLayout.Tab,
    position: Int,
  ) {
    val tabLayout = binding.missionTabs
    val item = TabItemBinding.inflate(inflater, tabLayout)
    val indicator = item.indicator
    val placeholder = item.titlePlaceholder
    val title = item.title
    // Only positions 0 and 1 are styled, and any other position keeps the layout's default texts
    // and visibility. Position 1 uses INVISIBLE, so its indicator still takes up space and both
    // tab views keep the same layout.
    when (position) {
      0 -> {
        title.setText(R.string.mission_tab_details)
        title.setTextAppearance(R.style.TabTextSelected)
        // The placeholder always gets the same string as the title.
        placeholder.setText(R.string.mission_tab_details)
        indicator.visibility = View.VISIBLE
      }

      1 -> {
        title.setText(R.string.mission_tab_how_to)
        title.setTextAppearance(R.style.TabTextUnselected)
        placeholder.setText(R.string.mission_tab_how_to)
        indicator.visibility = View.INVISIBLE
      }
    }
    tab.customView = item.getRoot()
  }
}
