/*
 * The ticket's second page: its notice text.
 */
package com.branelin.usagetracking

import android.os.Bundle
import android.view.View
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.data.obj.Ticket
import com.branelin.usagetracking.databinding.FragmentTicketInfoBinding

class TicketInfoFragment : BaseFragment(R.layout.fragment_ticket_info) {
    private val binding: FragmentTicketInfoBinding? by viewBinding(FragmentTicketInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ticket = requireArguments().getParcelable("ticket_data", Ticket::class.java)!!
        binding?.noticeText?.text = ticket.notice
    }
}
