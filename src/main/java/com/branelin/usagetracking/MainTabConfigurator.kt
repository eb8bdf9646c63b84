/*
 * Gives each tab of MainActivity's bottom bar a TabBinding view with its title, and keeps the
 * missions and inbox tab views on the activity for their badges and progress.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.databinding.TabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MainTabConfigurator(private val activity: MainActivity) : TabLayoutMediator.TabConfigurationStrategy {
    private val titles = intArrayOf(
        R.string.tab_home, R.string.tab_missions, R.string.tab_gift_center, R.string.tab_inbox, R.string.tab_account
    )

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val item = TabBinding.inflate(activity.layoutInflater, activity.binding.tlBottomBar, false)
        item.title.setText(titles[position])
        item.badge.visibility = View.INVISIBLE
        item.progressLayout.visibility = View.GONE
        when (position) {
            1 -> activity.tab1Icon = item
            3 -> activity.tab3Icon = item
        }
        tab.customView = item.root
    }
}
