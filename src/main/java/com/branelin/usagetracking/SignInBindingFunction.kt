/*
 * Binds an already-inflated sign-in fragment view to a FragmentSignInBinding. Ten children are
 * looked up in a fixed order. The first one that is missing stops the run block with id still
 * holding its id, and the exception after the block reports that name. Nine of the found views and
 * the ScrollView root go into the binding; one text view is only checked.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.branelin.usagetracking.databinding.FragmentSignInBinding

/**
 * A singleton object that keeps no state, so the same instance can bind any number of views.
 */
internal object SignInBindingFunction : Function1<View, FragmentSignInBinding> {
    override operator fun invoke(view: View): FragmentSignInBinding {
        // Id of the view being looked up; reported when that view is missing
        var id = R.id.email_input_layout
        run {
            val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.password_input_layout
            val secondInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = R.id.email_edit
            val editText = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = R.id.forgot_password_text
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.sign_in_options_text
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.btn_sign_in
            val button = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_secondary
            val thirdTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.auth_footer_text
            // Checked for presence only; this view is not stored in the binding.
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.password_edit
            val secondEditText = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = R.id.remember_me_checkbox
            val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@run
            // The argument order must match FragmentSignInBinding's constructor; swapping two
            // values of the same type, such as the two TextInputLayouts, would still compile but
            // bind the wrong views.
            return FragmentSignInBinding(
                view as ScrollView,
                inputLayout,
                secondInputLayout,
                editText,
                textView,
                secondTextView,
                button,
                thirdTextView,
                secondEditText,
                checkBox
            )
        }
        // Reached only after a failed lookup, because the success path returns from inside run.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
