/*
 * Checks ForgetPassword3's confirmation field as the user types: text that differs from the first
 * password shows the message.
 */
package com.branelin.usagetracking

import android.text.Editable
import android.text.TextWatcher

class Password2TextWatcher(
    private val activity: ForgetPassword3Activity,
    private val mismatchMessage: String
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val error = if (s.toString() != activity.binding.password1.text.toString()) mismatchMessage else null
        showFieldError(activity.binding.password2Layout, error)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
