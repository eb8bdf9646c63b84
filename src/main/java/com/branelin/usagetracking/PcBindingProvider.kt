/*
 * Inflates the layout for PcActivity and builds a PcBinding from it, as a no-argument function the
 * activity calls to get its binding. Each required child is looked up by id in a fixed order
 * inside a run block. The first lookup that returns null leaves the block early, and id still
 * holds that child's id, so the exception thrown afterwards can name it. Only six views go into
 * PcBinding, but every listed id must be present for the call to succeed.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.PcBinding

/**
 * Holds the activity only to reach its layoutInflater; no other state is kept, so each invoke
 * inflates a new view tree.
 */
internal class PcBindingProvider(
    private val activity: PcActivity
) : Function0<PcBinding> {
    override operator fun invoke(): PcBinding {
        // Inflated with a null parent and attachToRoot false, so the root is not added to any
        // hierarchy here and the caller decides where to attach it.
        val view = activity.layoutInflater.inflate(2131427372, null, false)
        // Id of the view being looked up; reported when that view is missing
        var id = 2131230862
        // return@run exits only this block, so control falls through to the throw below; a
        // successful pass returns from invoke directly and never reaches it.
        run {
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230864
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131230866
            val childView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131230867
            // The result of a lookup like this is discarded: it only requires the view to exist,
            // so a layout without this id still makes the call fail.
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131230981
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230982
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230983
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131230984
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231192
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231193
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231410
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231411
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131231499
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231500
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231501
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231502
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231554
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231557
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231558
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231559
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231560
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231561
            val thirdTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231590
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131231591
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131231592
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The root is cast to ScrollView; a layout with another root type throws
            // ClassCastException here instead of the missing-view NullPointerException.
            return PcBinding(view as ScrollView, textView, imageView, childView, secondTextView, thirdTextView)
        }
        // getResourceName turns the numeric id into its full resource name for the message; this
        // line is reached only when a lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
