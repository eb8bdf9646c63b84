/*
 * Checks the sign-up phone field as the user types: empty text shows the required message and a
 * number the platform does not read as a phone number shows the invalid message. It then
 * refreshes the next button.
 */
package com.branelin.usagetracking

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns

class PhoneNumberTextWatcher(
    private val owner: SignUpFragment,
    private val requiredMessage: String,
    private val invalidMessage: String
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val error = when {
            s.isNullOrEmpty() -> requiredMessage
            !Patterns.PHONE.matcher(s).matches() -> invalidMessage
            else -> null
        }
        showFieldError(owner.binding3?.phoneLayout, error)
        owner.updateNextButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
