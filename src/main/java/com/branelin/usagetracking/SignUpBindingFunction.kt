/*
 * Binds the sign-up fragment's view tree to a FragmentSignUpBinding: each required child is looked
 * up by id, the first absent one aborts with a NullPointerException naming that resource, and the
 * root ScrollView plus the found views go to the binding in a fixed positional order. The
 * companion exposes one shared instance, since the function keeps no state.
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
import com.branelin.usagetracking.databinding.FragmentSignUpBinding

class SignUpBindingFunction : (View) -> FragmentSignUpBinding {
    /**
     * missingView returns Nothing, so each elvis expression leaves a non-null view typed for the
     * binding.
     */
    override fun invoke(rootView: View): FragmentSignUpBinding {
        // Reports the first required view that the layout lacks.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        // Lookups run in ascending id order, so when several views are missing the error names the
        // lowest id.
        val tvHaveAccount = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.agree_text)
            ?: missingView(R.id.agree_text)
        val checkBoxAgree = ViewBindings.findChildViewById<AppCompatCheckBox>(rootView, R.id.agree_checkbox)
            ?: missingView(R.id.agree_checkbox)
        val passwordConfirmInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.email_input_layout)
            ?: missingView(R.id.email_input_layout)
        val emailInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.invite_code_input_layout)
            ?: missingView(R.id.invite_code_input_layout)
        val passwordInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.password_input_layout)
            ?: missingView(R.id.password_input_layout)
        val referrerInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.password_confirm_input_layout)
            ?: missingView(R.id.password_confirm_input_layout)
        val usernameInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.phone_input_layout)
            ?: missingView(R.id.phone_input_layout)
        val emailEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.email_edit)
            ?: missingView(R.id.email_edit)
        val nextButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btn_next)
            ?: missingView(R.id.btn_next)
        val passwordConfirmEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.invite_code_edit)
            ?: missingView(R.id.invite_code_edit)
        val privacy = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.btn_secondary)
            ?: missingView(R.id.btn_secondary)
        // This view must exist but is not passed to the binding.
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.auth_footer_text) ?: missingView(R.id.auth_footer_text)
        val usernameEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.password_edit)
            ?: missingView(R.id.password_edit)
        val passwordEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.password_confirm_edit)
            ?: missingView(R.id.password_confirm_edit)
        val tos = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.phone_edit)
            ?: missingView(R.id.phone_edit)
        val referrerEditText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.region_selector)
            ?: missingView(R.id.region_selector)
        // The root must be a ScrollView; any other root type throws ClassCastException here, after
        // all child checks have passed.
        val scrollView = rootView as ScrollView
        // Arguments are positional, so their order must follow the binding constructor; the
        // ScrollView is passed both as root and as the scroll-view field.
        return FragmentSignUpBinding(
            scrollView,
            tvHaveAccount,
            checkBoxAgree,
            passwordConfirmInput,
            emailInput,
            passwordInput,
            referrerInput,
            usernameInput,
            emailEditText,
            nextButton,
            passwordConfirmEditText,
            privacy,
            usernameEditText,
            passwordEditText,
            tos,
            referrerEditText,
            scrollView
        )
    }

    companion object {
        @JvmField
        val BIND_FUNCTION = SignUpBindingFunction()
    }
}
