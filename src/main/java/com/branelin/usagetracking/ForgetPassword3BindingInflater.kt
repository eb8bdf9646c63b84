/*
 * Inflates the layout for ForgetPassword3Activity and wraps it in a ForgetPassword3Binding. Seven
 * required child views are looked up in a fixed order, and each one records its id in missingId
 * before its check. The first one missing ends the chain with a NullPointerException naming its
 * resource.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.branelin.usagetracking.databinding.ForgetPassword3Binding

class ForgetPassword3BindingInflater(val activity: ForgetPassword3Activity) : Function0<ForgetPassword3Binding> {
    override fun invoke(): ForgetPassword3Binding {
        val inflater: LayoutInflater = activity.layoutInflater
        // A null root with attachToRoot false returns the inflated tree unattached, so the
        // activity must attach it itself.
        val view: View = inflater.inflate(R.layout.forget_password3, null, false)

        // id of the required view being checked, reported if it is missing
        var missingId = R.id.btn_return
        val back = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_return)
        if (back != null) {
            missingId = R.id.password_input_layout
            val inputEmailContainer = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.password_input_layout)
            if (inputEmailContainer != null) {
                missingId = R.id.password_confirm_input_layout
                val inputCodeContainer = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.password_confirm_input_layout)
                if (inputCodeContainer != null) {
                    missingId = R.id.btn_secondary
                    val btnSend = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_secondary)
                    if (btnSend != null) {
                        missingId = R.id.password_edit
                        val inputEmail = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password_edit)
                        if (inputEmail != null) {
                            missingId = R.id.password_confirm_edit
                            val inputCode = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password_confirm_edit)
                            if (inputCode != null) {
                                missingId = R.id.text_body1
                                // usernameView must exist but is not passed to the binding, so
                                // this check only guards the layout.
                                val usernameView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_body1)
                                if (usernameView != null) {
                                    // Arguments follow the lookup order, minus usernameView; the
                                    // root cast requires the layout's top element to be a
                                    // ConstraintLayout.
                                    return ForgetPassword3Binding(view as ConstraintLayout, back, inputEmailContainer, inputCodeContainer, btnSend, inputEmail, inputCode)
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the lookup that failed, for example R.id.password_confirm_input_layout when the code
        // container is absent, and is turned into its resource name for the message.
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
}
