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
        val view: View = inflater.inflate(R.layout.reward_history_item, parent, false)
        // Resolve the item's child views; missingId names the first one not found
        var missingId = R.id.date_text
        // Each lookup runs only if the previous one succeeded, and missingId is advanced just
        // before it, so on failure it still holds the ID that was not found; the two guideline
        // lookups are only checked for presence and are not kept.
        val dateView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.date_text)
        if (dateView != null) {
            missingId = R.id.guideline_start
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_start) != null) {
                missingId = R.id.guideline_end
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_end) != null) {
                    missingId = R.id.points_text
                    val pointsView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.points_text)
                    if (pointsView != null) {
                        missingId = R.id.tv_detail
                        val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_detail)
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
