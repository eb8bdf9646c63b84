/*
 * View binding of layout forget_password3, written by hand in the generated ViewBinding style.
 * Built by ForgetPassword3BindingInflater.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ForgetPassword3Binding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val resetButton: AppCompatImageView,
    @JvmField val password1Layout: TextInputLayout,
    @JvmField val password2Layout: TextInputLayout,
    @JvmField val submitButton: AppCompatTextView,
    @JvmField val password1: TextInputEditText,
    @JvmField val password2: TextInputEditText
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
