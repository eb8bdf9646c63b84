/*
 * Checks an account ID field in SignUpFragment as the user types. It shows or clears an error on
 * the fragment's input layout and then refreshes the fragment's next button.
 */
package com.branelin.usagetracking

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

class AccountIdValidationWatcher(owner: SignUpFragment, errorMessage: String?) : TextWatcher {

    private val owner = owner
    private val errorMessage = errorMessage

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or empty text never shows an error; other text gets errorMessage when it does
        // not match the pattern of four capital letters and seven digits.
        val textToShow = if (charSequence == null || charSequence.isEmpty()) {
            /* No error message for empty input */
            null
        } else {
            if (!Regex("[A-Z]{4}\\d{7}").matches(charSequence.toString())) {
                errorMessage
            } else {
                null
            }
        }

        // A null binding skips the error update, but updateNextButton still runs; a null or empty
        // errorMessage also clears the error.
        val inputLayout = owner.binding3?.accountIdLayout
        if (inputLayout != null) {
            if (TextUtils.isEmpty(textToShow)) {
                inputLayout.error = null
                inputLayout.isErrorEnabled = false
            } else {
                inputLayout.isErrorEnabled = true
                inputLayout.error = textToShow
            }
        }

        owner.updateNextButton()
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable?) {}
}
