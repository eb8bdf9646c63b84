/*
 * Builds the ticket detail tab's binding from an already inflated view: it checks that eight child
 * views exist by ID and keeps four of them, the root as a ScrollView plus the image, period text
 * and brief text. A single instance is shared through the companion, as the function holds no
 * state.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.FragmentTicketDetailTab1Binding

class TicketDetailBindingFunction private constructor() : (View) -> FragmentTicketDetailTab1Binding {
    override fun invoke(view: View): FragmentTicketDetailTab1Binding {
        // Resolve the child views; missingId names the first one not found
        var missingId = R.id.header_background
        if (ViewBindings.findChildViewById<View>(view, R.id.header_background) != null) {
            missingId = R.id.header_title_area
            if (ViewBindings.findChildViewById<View>(view, R.id.header_title_area) != null) {
                missingId = R.id.guideline_start
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_start) != null) {
                    missingId = R.id.ticket_image
                    val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ticket_image)
                    if (imageView != null) {
                        missingId = R.id.ticket_period
                        val periodView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ticket_period)
                        if (periodView != null) {
                            missingId = R.id.ticket_period_label
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ticket_period_label) != null) {
                                missingId = R.id.ticket_brief
                                val briefView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ticket_brief)
                                if (briefView != null) {
                                    missingId = R.id.ticket_brief_label
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ticket_brief_label) != null) {
                                        // The cast requires the root to be a ScrollView; any other
                                        // root type throws ClassCastException instead of the
                                        // missing-view error.
                                        return FragmentTicketDetailTab1Binding(
                                            view as ScrollView,
                                            imageView,
                                            periodView,
                                            briefView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message uses the resource name of missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        val BINDER = TicketDetailBindingFunction()
    }
}
