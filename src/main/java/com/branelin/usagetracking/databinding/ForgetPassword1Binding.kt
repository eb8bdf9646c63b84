/*
 * View binding of layout forget_password1, written by hand in the generated ViewBinding style.
 * Built by ForgetPassword1ViewInflater.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ForgetPassword1Binding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val logoutButton: AppCompatImageView,
    @JvmField val cancelButton: AppCompatTextView,
    @JvmField val emailField: TextInputLayout,
    @JvmField val emailAddress: TextInputEditText,
    @JvmField val loginButton: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
