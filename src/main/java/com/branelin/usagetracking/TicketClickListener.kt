/*
 * Handles a tap on a ticket item. It logs a selection event when the holder's fragment is a
 * BaseFragment, then opens the reward exchange for this ticket once regions are ready.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.data.obj.Ticket
import com.branelin.usagetracking.util.RegionUtils

class TicketClickListener(
    private val holder: TicketViewHolder,
    private val ticket: Ticket
) : View.OnClickListener {
    override fun onClick(view: View?) {
        var fragment = holder.fragment
        if (fragment is BaseFragment) fragment.logEvent("Giftcenter_select", null)
        val exchangeFragment = RewardExchangeFragment(holder.itemView.context)
        val action = { RewardExchangeFragment.openExchange(fragment, exchangeFragment, ticket) }
        // Requires the fragment's context to be a BaseActivity; a null fragment or any other
        // context makes the cast throw.
        RegionUtils.runWhenRegionsReady(
            fragment?.context as BaseActivity, action)
    }
}
