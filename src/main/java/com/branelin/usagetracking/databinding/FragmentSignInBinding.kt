/*
 * View binding of layout fragment_sign_in, written by hand in the generated ViewBinding style.
 * Built by SignInBindingFunction.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FragmentSignInBinding(
    @JvmField val rootView: ScrollView,
    @JvmField val emailLayout: TextInputLayout,
    @JvmField val passwordLayout: TextInputLayout,
    @JvmField val emailEdit: TextInputEditText,
    @JvmField val forgotPasswordText: AppCompatTextView,
    @JvmField val signInOptionsText: AppCompatTextView,
    @JvmField val signInButton: AppCompatButton,
    @JvmField val googleSignInButton: AppCompatTextView,
    @JvmField val passwordEdit: TextInputEditText,
    @JvmField val rememberMeCheckBox: AppCompatCheckBox
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
