/*
 * View binding of layout fragment_sign_up, written by hand in the generated ViewBinding style.
 * Built by SignUpBindingFunction.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.branelin.usagetracking.SignUpBindingFunction
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FragmentSignUpBinding(
    @JvmField val rootView: ScrollView,
    @JvmField val agreeTerms: AppCompatTextView,
    @JvmField val agreeTermsCheck: AppCompatCheckBox,
    @JvmField val emailAddressLayout: TextInputLayout,
    @JvmField val accountIdLayout: TextInputLayout,
    @JvmField val password1Layout: TextInputLayout,
    @JvmField val password2Layout: TextInputLayout,
    @JvmField val phoneLayout: TextInputLayout,
    @JvmField val emailAddress: TextInputEditText,
    @JvmField val nextButton: AppCompatButton,
    @JvmField val accountId: TextInputEditText,
    @JvmField val googleSignInButton: AppCompatTextView,
    @JvmField val password1: TextInputEditText,
    @JvmField val password2: TextInputEditText,
    @JvmField val phone: TextInputEditText,
    @JvmField val regionSelector: AppCompatTextView,
    @JvmField val contentLayout: ScrollView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentSignUpBinding = SignUpBindingFunction.BIND_FUNCTION(view)
    }
}
