/*
 * View binding of layout activity_start1 (built by Start1BindingFactory).
 */
package com.branelin.usagetracking.databinding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class ActivityStart1Binding(
    private val rootView: ConstraintLayout,
    @JvmField val primaryButton: AppCompatTextView,
    @JvmField val secondaryButton: AppCompatTextView,
    @JvmField val viewPager: ViewPager2,
    @JvmField val tabLayout: TabLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
