/*
 * Gives each LoginActivity tab a custom view inflated from TabItemBinding and filled by position.
 * Position 0 puts one string into both label and title, applies one text appearance and shows the
 * indicator. Position 1 uses another string and appearance and makes the indicator INVISIBLE, so
 * it keeps its space.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.databinding.TabItemBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class LoginTabConfigurator(private val activity: LoginActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabBinding = TabItemBinding.inflate(activity.layoutInflater, activity.binding.d)
        val indicator = tabBinding.indicator
        val tabTitle = tabBinding.titlePlaceholder
        val value = tabBinding.title
        // Positions other than 0 and 1 get the inflated view with nothing filled in.
        when (position) {
            0 -> {
                value.setText(R.string.login_tab_sign_up)
                value.setTextAppearance(R.style.TabTextSelected)
                tabTitle.setText(R.string.login_tab_sign_up)
                indicator.visibility = View.VISIBLE
            }
            1 -> {
                value.setText(R.string.login_tab_log_in)
                value.setTextAppearance(R.style.TabTextUnselected)
                tabTitle.setText(R.string.login_tab_log_in)
                indicator.visibility = View.INVISIBLE
            }
        }
        tab.customView = tabBinding.rootView
    }
}
