/*
 * Tutorial page dots: TabLayoutMediator's tabs stay plain, one per page.
 */
package com.branelin.usagetracking

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TutorialDotsConfiguration : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
