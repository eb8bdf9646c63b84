/*
 * The gift center. As a tab it lists the tickets of the current region (v1/ticket_list) with
 * TicketListAdapter; a tapped ticket opens a second instance over the screen (openExchange) that
 * shows the ticket's pages and the exchange button, whose result ExchangeResultHandler shows.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.net.NetRequest
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Ticket
import com.branelin.usagetracking.databinding.FragmentRewardExchangeBinding
import com.branelin.usagetracking.util.TicketParser
import com.google.android.material.tabs.TabLayoutMediator

class RewardExchangeFragment(private val hostContext: Context? = null) : BaseFragment(R.layout.fragment_reward_exchange) {
    private val viewBindingOrNull: FragmentRewardExchangeBinding? by viewBinding(FragmentRewardExchangeBinding::bind)

    val binding: FragmentRewardExchangeBinding
        get() = viewBindingOrNull!!

    private val ticket: Ticket?
        get() = arguments?.let { it.getParcelable("ticket_data", Ticket::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ticket = ticket
        binding.recyclerView.isVisible = ticket == null
        binding.pager.isVisible = ticket != null
        binding.tabLayout.isVisible = ticket != null
        binding.btnMain.isVisible = ticket != null
        binding.itemProgress.progressLayout.visibility = View.GONE
        if (ticket == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
            loadTickets()
        } else {
            binding.pager.adapter = TicketPagerAdapter(this, ticket)
            TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
                tab.setText(if (position == 0) R.string.ticket_tab_details else R.string.ticket_tab_notice)
            }.attach()
            binding.btnMain.setOnClickListener { LocationPermissionCallback(this, this, ticket).invoke(true) }
        }
    }

    private fun loadTickets() {
        val request = NetRequest.get("v1/ticket_list")
        request.addParam("country", (CountryHolder.current ?: throw IllegalStateException("not init")).code)
        request.execute(TicketParser { response: Any?, tickets: Any?, _: Any? ->
            postToUi {
                viewBindingOrNull?.recyclerView?.adapter =
                    TicketListAdapter(this, if ((response as ApiResponse).isSuccess()) tickets as Array<Ticket>? else null)
            }
        })
    }

    companion object {
        /**
         * Shows exchangeFragment for ticket over the whole screen of fragment's activity.
         */
        fun openExchange(fragment: Fragment?, exchangeFragment: RewardExchangeFragment, ticket: Ticket) {
            val activity = fragment?.activity ?: return
            exchangeFragment.arguments = Bundle().apply { putParcelable("ticket_data", ticket) }
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, exchangeFragment)
                .addToBackStack("exchange")
                .commit()
        }
    }
}
