/*
 * Shows and enables the tutorial's start button (transparent and disabled at first) once the last
 * page is reached.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class TutorialPageChangeListener(private val activity: TutorialActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val pager = activity.findViewById<ViewPager2>(R.id.tutorialPager)!!
        if (position == pager.adapter!!.itemCount - 1) activity.findViewById<View>(R.id.tutorialStart)!!.run { alpha = 1f; isEnabled = true }
    }
}
