/*
 * Checks the first password field as the user types: empty text shows the required message, and
 * on ForgetPassword3 a password shorter than 8 characters shows the invalid message. The sign-up
 * page then refreshes its next button.
 */
package com.branelin.usagetracking

import android.text.Editable
import android.text.TextWatcher

class Password1TextWatcher(
    private val owner: Any,
    private val requiredMessage: String,
    private val invalidMessage: String? = null
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val error = when {
            s.isNullOrEmpty() -> requiredMessage
            invalidMessage != null && s.length < 8 -> invalidMessage
            else -> null
        }
        if (owner is SignUpFragment) {
            showFieldError(owner.binding3?.password1Layout, error)
            owner.updateNextButton()
        } else {
            showFieldError((owner as ForgetPassword3Activity).binding.password1Layout, error)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
