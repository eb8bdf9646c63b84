/*
 * Checks the sign-up confirmation password as the user types: empty text shows the required
 * message. It then refreshes the next button.
 */
package com.branelin.usagetracking

import android.text.Editable
import android.text.TextWatcher

class ErrorTextWatcher(
    private val owner: SignUpFragment,
    private val requiredMessage: String
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        showFieldError(owner.binding3?.password2Layout, if (s.isNullOrEmpty()) requiredMessage else null)
        owner.updateNextButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
