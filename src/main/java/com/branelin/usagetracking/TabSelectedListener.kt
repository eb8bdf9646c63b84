/*
 * Restyles LoginActivity's tabs on selection the way LoginTabConfigurator first styles them: the
 * selected tab shows its indicator and the selected text appearance, the other hides its
 * indicator (keeping its space) and uses the unselected appearance.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.databinding.TabItemBinding
import com.google.android.material.tabs.TabLayout

class TabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = style(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab) = style(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun style(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        val item = TabItemBinding.bind(view)
        item.indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        item.title.setTextAppearance(if (selected) R.style.TabTextSelected else R.style.TabTextUnselected)
    }
}
