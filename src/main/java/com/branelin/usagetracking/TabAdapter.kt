/*
 * The five pages of MainActivity's pager, in tab order: home, missions, gift center, inbox and
 * account.
 */
package com.branelin.usagetracking

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabAdapter(private val activity: MainActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> MissionTabFragment()
        2 -> RewardExchangeFragment(activity)
        3 -> InboxFragment()
        else -> AccountFragment()
    }
}
