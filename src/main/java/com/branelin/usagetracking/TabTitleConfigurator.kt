/*
 * Supplies tab titles for a TabLayoutMediator: positions 0 and 1 get string resources, and any
 * other position returns early and keeps its current text.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTitleConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, pos: Int) {
        tab.text = when (pos) {
            0 -> tab.parent.getTabTitle(R.string.points_tab_earned)
            1 -> tab.parent.getTabTitle(R.string.points_tab_used)
            else -> return
        }
    }
    /**
     * Throws IllegalArgumentException when the tab has no parent view to read resources from.
     */
    private fun View?.getTabTitle(
        @StringRes titleResId: Int
    ): CharSequence = (this ?: throw IllegalArgumentException("Tab not attached to a TabLayout")).resources.getText(titleResId)
}
