/*
 * Inflates ForgetPassword2Activity's layout and assembles a ForgetPassword2Binding, checking the
 * required children in a fixed order. A null lookup leaves the run block with id still holding the
 * missing view's id, and the final exception reports it. Three text views are required but are not
 * kept in the binding.
 */
package com.branelin.usagetracking

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.ForgetPassword2Binding

internal class ForgetPassword2BindingProvider(
    private val activity: ForgetPassword2Activity
) : Function0<ForgetPassword2Binding> {
    override operator fun invoke(): ForgetPassword2Binding {
        val view = activity.layoutInflater.inflate(2131427363, null, false)
        // Id of the view being looked up; reported when that view is missing
        var id = 2131230827
        run {
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131231308
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231557
            // This view and the next two are checked for presence only; their results are
            // discarded.
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231558
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231559
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131231616
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The root is passed last and cast to ConstraintLayout; a different root type throws
            // ClassCastException.
            return ForgetPassword2Binding(imageView, textView, secondTextView, view as ConstraintLayout)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
