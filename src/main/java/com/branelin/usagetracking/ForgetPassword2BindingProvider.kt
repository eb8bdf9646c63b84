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
        val view = activity.layoutInflater.inflate(R.layout.forget_password2, null, false)
        // Id of the view being looked up; reported when that view is missing
        var id = R.id.btn_return
        run {
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.btn_secondary
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body1
            // This view and the next two are checked for presence only; their results are
            // discarded.
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.text_body3
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.info_text
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The root is passed last and cast to ConstraintLayout; a different root type throws
            // ClassCastException.
            return ForgetPassword2Binding(imageView, textView, secondTextView, view as ConstraintLayout)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
