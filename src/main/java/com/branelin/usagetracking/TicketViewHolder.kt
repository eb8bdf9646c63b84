/*
 * One gift-center row: the ticket's title, its points and image; a tap opens the exchange.
 */
package com.branelin.usagetracking

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.app.SharePartyApplication
import com.branelin.usagetracking.data.obj.Ticket
import com.branelin.usagetracking.databinding.TicketItemBinding

class TicketViewHolder(val fragment: Fragment, private val binding: TicketItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(ticket: Ticket) {
        binding.titleText.text = ticket.title
        binding.detailText.text = ticket.cost.toString()
        SharePartyApplication.diskCache.loadImage(binding.ticketImage, ticket.imageUrl, "ticketList") {}
        itemView.setOnClickListener(TicketClickListener(this, ticket))
    }
}
