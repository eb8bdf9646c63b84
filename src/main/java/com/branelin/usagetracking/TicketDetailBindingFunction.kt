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
        var missingId = 2131231003
        if (ViewBindings.findChildViewById<View>(view, 2131231003) != null) {
            missingId = 2131231004
            if (ViewBindings.findChildViewById<View>(view, 2131231004) != null) {
                missingId = 2131231102
                if (ViewBindings.findChildViewById<Guideline>(view, 2131231102) != null) {
                    missingId = 2131231136
                    val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131231136)
                    if (imageView != null) {
                        missingId = 2131231573
                        val periodView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231573)
                        if (periodView != null) {
                            missingId = 2131231574
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231574) != null) {
                                missingId = 2131231575
                                val briefView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231575)
                                if (briefView != null) {
                                    missingId = 2131231576
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231576) != null) {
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
