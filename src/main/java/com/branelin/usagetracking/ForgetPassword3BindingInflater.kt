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
        val view: View = inflater.inflate(2131427364, null, false)

        // id of the required view being checked, reported if it is missing
        var missingId = 2131230827
        val back = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131230827)
        if (back != null) {
            missingId = 2131231024
            val inputEmailContainer = ViewBindings.findChildViewById<TextInputLayout>(view, 2131231024)
            if (inputEmailContainer != null) {
                missingId = 2131231025
                val inputCodeContainer = ViewBindings.findChildViewById<TextInputLayout>(view, 2131231025)
                if (inputCodeContainer != null) {
                    missingId = 2131231308
                    val btnSend = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231308)
                    if (btnSend != null) {
                        missingId = 2131231361
                        val inputEmail = ViewBindings.findChildViewById<TextInputEditText>(view, 2131231361)
                        if (inputEmail != null) {
                            missingId = 2131231362
                            val inputCode = ViewBindings.findChildViewById<TextInputEditText>(view, 2131231362)
                            if (inputCode != null) {
                                missingId = 2131231557
                                // usernameView must exist but is not passed to the binding, so
                                // this check only guards the layout.
                                val usernameView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231557)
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
        // missingId holds the id of the lookup that failed, for example 2131231025 when the code
        // container is absent, and is turned into its resource name for the message.
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resName))
    }
}
