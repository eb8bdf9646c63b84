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
        val tvHaveAccount = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131230800)
            ?: missingView(2131230800)
        val checkBoxAgree = ViewBindings.findChildViewById<AppCompatCheckBox>(rootView, 2131230801)
            ?: missingView(2131230801)
        val passwordConfirmInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131231022)
            ?: missingView(2131231022)
        val emailInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131231023)
            ?: missingView(2131231023)
        val passwordInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131231024)
            ?: missingView(2131231024)
        val referrerInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131231025)
            ?: missingView(2131231025)
        val usernameInput = ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131231026)
            ?: missingView(2131231026)
        val emailEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, 2131231030)
            ?: missingView(2131231030)
        val nextButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, 2131231092)
            ?: missingView(2131231092)
        val passwordConfirmEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, 2131231158)
            ?: missingView(2131231158)
        val privacy = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131231308)
            ?: missingView(2131231308)
        // This view must exist but is not passed to the binding.
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131231343) ?: missingView(2131231343)
        val usernameEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, 2131231361)
            ?: missingView(2131231361)
        val passwordEditText = ViewBindings.findChildViewById<TextInputEditText>(rootView, 2131231362)
            ?: missingView(2131231362)
        val tos = ViewBindings.findChildViewById<TextInputEditText>(rootView, 2131231375)
            ?: missingView(2131231375)
        val referrerEditText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131231402)
            ?: missingView(2131231402)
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
