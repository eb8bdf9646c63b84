/*
 * Checks an email field as the user types: empty text shows the required message, text that is
 * not an email address shows the invalid message when one was given. On the sign-up page it then
 * refreshes the next button; on ForgetPassword1 it marks the email field.
 */
package com.branelin.usagetracking

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns

class EmailTextWatcher(
    private val owner: Any,
    private val requiredMessage: String,
    private val invalidMessage: String? = null
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val error = when {
            s.isNullOrEmpty() -> requiredMessage
            invalidMessage != null && !Patterns.EMAIL_ADDRESS.matcher(s).matches() -> invalidMessage
            else -> null
        }
        if (owner is SignUpFragment) {
            showFieldError(owner.binding3?.emailAddressLayout, error)
            owner.updateNextButton()
        } else {
            showFieldError((owner as ForgetPassword1Activity).binding.emailField, error)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
