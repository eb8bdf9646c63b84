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
        val view = activity.layoutInflater.inflate(R.layout.pc, null, false)
        // Id of the view being looked up; reported when that view is missing
        var id = R.id.page_title
        // return@run exits only this block, so control falls through to the throw below; a
        // successful pass returns from invoke directly and never reaches it.
        run {
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.btn_back
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.header_divider
            val childView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.header_spacer
            // The result of a lookup like this is discarded: it only requires the view to exist,
            // so a layout without this id still makes the call fail.
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.rule_text1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.rule_text2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.rule_text3
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.rule_text4
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.guideline_left
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.guideline_right
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.guideline_step_start
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.guideline_step_end
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = R.id.tv_step1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_step2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_step3
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_step4
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_footer
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body3
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body4
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body5
            val thirdTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.divider1
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.divider2
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.divider3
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
