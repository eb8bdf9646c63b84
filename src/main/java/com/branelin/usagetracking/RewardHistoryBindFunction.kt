/*
 * Binds an inflated reward history view. It checks that five child IDs exist, in a fixed nested
 * order, before building FragmentRewardHistoryListBinding from the root, the recycler view and the
 * message text. The first ID that is not found ends the call with a NullPointerException naming
 * it.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.FragmentRewardHistoryListBinding

/**
 * Only recycler_view and rewardHistoryMessage are kept; no_history, tv_section_history and
 * subHeading are required only to be present.
 */
val REWARD_HISTORY_LIST_BINDER: (View) -> FragmentRewardHistoryListBinding = fun(view: View): FragmentRewardHistoryListBinding {
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.no_history) != null) {
            val id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.rewardHistoryMessage)
                if (textView != null) {
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_section_history) != null) {
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subHeading) != null) {
                            // The cast throws ClassCastException if the root is not a
                            // ConstraintLayout.
                            return FragmentRewardHistoryListBinding(view as ConstraintLayout, recyclerView, textView)
                        }
                        // Each throw reports the ID tested by the if it follows, so the failure
                        // branches read from the innermost check outward.
                        val idPackage = view.resources.getResourceName(R.id.subHeading)
                        throw NullPointerException("Missing required view with ID: " + idPackage)
                    }
                    val idPackage = view.resources.getResourceName(R.id.tv_section_history)
                    throw NullPointerException("Missing required view with ID: " + idPackage)
                }
                val idPackage = view.resources.getResourceName(R.id.rewardHistoryMessage)
                throw NullPointerException("Missing required view with ID: " + idPackage)
            }
            // getResourceName gives the full package:type/name form. If both recycler_view and
            // subHeading are absent, only recycler_view is reported, because its check comes
            // first.
            val idPackage = view.resources.getResourceName(R.id.recycler_view)
            throw NullPointerException("Missing required view with ID: " + idPackage)
        }
    val idPackage = view.resources.getResourceName(R.id.no_history)
    throw NullPointerException("Missing required view with ID: " + idPackage)
    }
