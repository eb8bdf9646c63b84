/*
 * Supplies two ViewPager2 pages for one ticket and can be created from an activity or a fragment.
 * Page 0 is TicketDetailFragment and page 1 is TicketInfoFragment. Each page receives the same
 * ticket as its ticket_data argument.
 */
package com.branelin.usagetracking

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.branelin.usagetracking.data.obj.Ticket

class TicketPagerAdapter : FragmentStateAdapter {
    val ticket: Ticket

    constructor(activity: FragmentActivity, ticket: Ticket) : super(activity) {
        this.ticket = ticket
    }

    constructor(fragment: Fragment, ticket: Ticket) : super(fragment) {
        this.ticket = ticket
    }

    /**
     * Fixed at two, so ViewPager2 asks createFragment only for positions 0 and 1.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TicketDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ticket_data", ticket)
                }
            }
            1 -> TicketInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ticket_data", ticket)
                }
            }
            else -> LayoutBoundActivity()
        }
    }
}
