/*
 * Shows an optional array of tickets in a RecyclerView, with one ticket_item row per entry. Each
 * row's binding is built by hand in onCreateViewHolder and passed, together with the fragment, to
 * TicketViewHolder, which binds each ticket.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.data.obj.Ticket
import com.branelin.usagetracking.databinding.TicketItemBinding

class TicketListAdapter(private val fragment: Fragment, private val tickets: Array<Ticket>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = fragment.layoutInflater
    /**
     * A null array counts as empty, so the list shows no rows instead of failing.
     */
    override fun getItemCount(): Int {
        return tickets?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns TicketViewHolder. A null
        // entry at this position leaves the row untouched, so it keeps whatever it showed last.
        val holder1 = holder as TicketViewHolder
        val ticket = tickets?.get(position)
        if (ticket != null) {
            holder1.bind(ticket)
        }
    }

    /**
     * Each required child is looked up in a fixed order, and missingId is set to the next ID
     * before that lookup. When any check fails, the exception therefore names the first absent
     * view. Two of the six views are only checked for presence and are not passed to
     * TicketItemBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.ticket_item, parent, false)
        // 逐个检查布局中必需的子视图
        var missingId = R.id.ticket_item_background
        if (ViewBindings.findChildViewById<View>(v, R.id.ticket_item_background) != null) {
            missingId = R.id.ticket_item_divider
            if (ViewBindings.findChildViewById<View>(v, R.id.ticket_item_divider) != null) {
                missingId = R.id.ticket_title
                val titleView = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.ticket_title)
                if (titleView != null) {
                    missingId = R.id.ticket_image
                    val iconView = ViewBindings.findChildViewById<AppCompatImageView>(v, R.id.ticket_image)
                    if (iconView != null) {
                        missingId = R.id.ticket_arrow
                        if (ViewBindings.findChildViewById<AppCompatImageView>(v, R.id.ticket_arrow) != null) {
                            missingId = R.id.tv_detail
                            val subtitleView = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.tv_detail)
                            if (subtitleView != null) {
                                val layout = v as ConstraintLayout
                                val binding = TicketItemBinding(iconView, titleView, subtitleView, layout)
                                return TicketViewHolder(fragment, binding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }
}
