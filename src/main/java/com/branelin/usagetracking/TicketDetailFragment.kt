/*
 * Fills the ticket detail tab from the Ticket passed in the arguments under ticket_data: the
 * period line joins the formatted start and end times, the brief text is copied, and the image is
 * loaded through the disk cache.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.app.SharePartyApplication
import com.branelin.usagetracking.data.obj.Ticket
import dates.DateFormats
import java.util.Date

class TicketDetailFragment : BaseFragment(R.layout.fragment_ticket_detail_tab_1) {

    private val binding by viewBinding(TicketDetailBindingFunction.BINDER)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // From API 33 the typed platform lookup is used; the !! throws if no ticket was
            // passed.
            val ticket = if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable("ticket_data", Ticket::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Ticket>("ticket_data")
            }!!
            periodText.text = "${DateFormats.getDateFormat().format(Date(ticket.startTime))}～${DateFormats.getDateFormat().format(Date(ticket.endTime))}"
            briefText.text = ticket.brief
            SharePartyApplication.diskCache.loadImage(ticketImage, ticket.imageUrl, "ticketDetail", TicketImageCallback(this))
        }
    }
}
