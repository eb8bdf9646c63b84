/*
 * Shows an array of RewardHistory entries in a RecyclerView: each row's child views are looked up
 * once when a holder is created, and binding copies the entry's date string, title and points text
 * into them. Rows are read by position from the array, which is never changed, so the item count
 * stays at its length.
 */
package com.branelin.usagetracking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.RewardHistoryItemBinding

class RewardHistoryAdapter(context: Context, private val data: Array<RewardHistory>) : RecyclerView.Adapter<RewardHistoryViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHistoryViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view: View = inflater.inflate(2131427459, parent, false)
        // Resolve the item's child views; missingId names the first one not found
        var missingId = 2131230960
        // Each lookup runs only if the previous one succeeded, and missingId is advanced just
        // before it, so on failure it still holds the ID that was not found; the two guideline
        // lookups are only checked for presence and are not kept.
        val dateView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131230960)
        if (dateView != null) {
            missingId = 2131231102
            if (ViewBindings.findChildViewById<Guideline>(view, 2131231102) != null) {
                missingId = 2131231103
                if (ViewBindings.findChildViewById<Guideline>(view, 2131231103) != null) {
                    missingId = 2131231378
                    val pointsView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231378)
                    if (pointsView != null) {
                        missingId = 2131231579
                        val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231579)
                        if (titleView != null) {
                            return RewardHistoryViewHolder(
                                RewardHistoryItemBinding(view as ConstraintLayout, dateView, pointsView, titleView)
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RewardHistoryViewHolder, position: Int) {
        holder.binding.dateText.text = data[position].dateString
        holder.binding.titleText.text = data[position].title
        holder.binding.pointsText.text = data[position].points
    }
}
