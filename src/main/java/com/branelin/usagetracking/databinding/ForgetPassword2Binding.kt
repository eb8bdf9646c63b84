/*
 * View binding of layout forget_password2, written by hand in the generated ViewBinding style. Built by
 * ForgetPassword2BindingProvider, which passes the root last.
 */
package com.branelin.usagetracking.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class ForgetPassword2Binding(
    @JvmField val closeButton: AppCompatImageView,
    @JvmField val sendButton: AppCompatTextView,
    @JvmField val emailInput: AppCompatTextView,
    @JvmField val rootView: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
