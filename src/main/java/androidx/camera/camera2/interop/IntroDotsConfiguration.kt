/*
 * Tab configuration of the Start1 intro pager's dots: each tab is a plain indicator with no text.
 */
package androidx.camera.camera2.interop

import com.branelin.usagetracking.Start1Activity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class IntroDotsConfiguration(private val activity: Start1Activity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }
}
