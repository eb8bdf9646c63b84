/*
 * View binding of layout tutorial, written by hand in the generated ViewBinding style. TutorialActivity
 * reads the pager and tabs as viewPager and tabLayout.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.branelin.usagetracking.R
import com.google.android.material.tabs.TabLayout

class TutorialBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val tutorialBodyText: AppCompatTextView,
    @JvmField val tutorialBodyTitle: AppCompatTextView,
    @JvmField val tutorialPager: ViewPager2,
    @JvmField val tutorialTabs: TabLayout
) : ViewBinding {
    @JvmField val startButton: View = rootView.findViewById<View>(R.id.tutorialStart)!!
    @JvmField val skipButton: View = rootView.findViewById<View>(R.id.tutorialSkip)!!
    val viewPager get() = tutorialPager
    val tabLayout get() = tutorialTabs

    override fun getRoot(): ConstraintLayout = rootView
}
