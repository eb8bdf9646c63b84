/*
 * Inflates the forget_password1 layout for its activity and builds a ForgetPassword1Binding from
 * it, failing fast if a required child view is absent. Because it is a Function0, it can be passed
 * wherever a () -> ForgetPassword1Binding is expected, so inflation happens only when the caller
 * invokes it.
 */
package com.branelin.usagetracking

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.ForgetPassword1Binding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

internal class ForgetPassword1ViewInflater(
    private val activity: ForgetPassword1Activity
) : Function0<ForgetPassword1Binding> {

    override fun invoke(): ForgetPassword1Binding {
        // The layout is inflated with no parent and attachToRoot set to false, so the root gets no
        // layout params from a parent.
        val root = activity.layoutInflater.inflate(R.layout.forget_password1, null, false)
        // 逐个检查布局中必需的子视图
        var missingId = R.id.scaleContainer
        val scaleContainer = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.scaleContainer)
        if (scaleContainer != null) {
            missingId = R.id.emailHelper
            val emailHelper = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.emailHelper)
            if (emailHelper != null) {
                missingId = R.id.emailField
                val emailField = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.emailField)
                if (emailField != null) {
                    missingId = R.id.emailText
                    val emailText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.emailText)
                    if (emailText != null) {
                        missingId = R.id.resetError
                        val resetError = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.resetError)
                        if (resetError != null) {
                            missingId = R.id.resetBtn
                            if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.resetBtn) != null) {
                                missingId = R.id.stepInfo
                                if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.stepInfo) != null) {
                                    return ForgetPassword1Binding(root as ConstraintLayout, scaleContainer, emailHelper, emailField, emailText, resetError)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
