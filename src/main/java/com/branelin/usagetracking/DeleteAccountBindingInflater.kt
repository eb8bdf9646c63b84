/*
 * Inflates the layout for DeleteAccountActivity through the activity's LayoutInflater and wraps it
 * in a DeleteAccountBinding. Ten required child views are looked up by id in a fixed nested order.
 * Each step records its id in missingId before the check, so the first missing view stops the
 * chain and its resource name goes into a NullPointerException. Only the root, the return button
 * and one text view reach the binding; the other views are checked for presence alone.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.DeleteAccountBinding

class DeleteAccountBindingInflater(val activity: DeleteAccountActivity) : Function0<DeleteAccountBinding> {
    override fun invoke(): DeleteAccountBinding {
        val inflater: LayoutInflater = activity.layoutInflater
        // A null root with attachToRoot false returns the tree unattached, so the caller must
        // attach it itself, for example through setContentView.
        val view: View = inflater.inflate(2131427358, null, false)

        // id of the required view being checked, reported if it is missing
        var missingId = 2131230827
        // Kept in a local because it is passed to the binding; the lookups that are only tested
        // inline are not kept.
        val btnReturn = ViewBindings.findChildViewById<View>(view, 2131230827)
        if (btnReturn != null) {
            missingId = 2131230829
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131230829) != null) {
                missingId = 2131230854
                if (ViewBindings.findChildViewById<Guideline>(view, 2131230854) != null) {
                    missingId = 2131230855
                    if (ViewBindings.findChildViewById<Guideline>(view, 2131230855) != null) {
                        missingId = 2131230968
                        val deleteAccountTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131230968)
                        if (deleteAccountTextView != null) {
                            missingId = 2131231536
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231536) != null) {
                                missingId = 2131231537
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231537) != null) {
                                    missingId = 2131231538
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231538) != null) {
                                        missingId = 2131231539
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231539) != null) {
                                            missingId = 2131231579
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231579) != null) {
                                                // The cast assumes the layout's top element is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                return DeleteAccountBinding(
                                                    view as ConstraintLayout,
                                                    btnReturn,
                                                    deleteAccountTextView
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that lookup's id. For
        // example, if the first Guideline is absent, missingId is 2131230854 and its resource
        // name, not the number, goes into the message.
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
}
