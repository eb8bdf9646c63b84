/*
 * Pages of the Start1 intro pager: one Start1Activity.TextContentFragment per intro page, each
 * given its page URL under "text_content_url".
 */
package com.branelin.usagetracking

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingPagerAdapter(private val start1: Start1Activity) : FragmentStateAdapter(start1) {
    private val pages = intArrayOf(R.string.start1_page_url_1, R.string.start1_page_url_2, R.string.start1_page_url_3)

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment =
        Start1Activity.TextContentFragment().apply {
            arguments = bundleOf("text_content_url" to start1.getString(pages[position]))
        }
}
