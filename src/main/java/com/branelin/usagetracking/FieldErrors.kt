/*
 * Shows or clears an input layout's error the way AccountIdValidationWatcher does: an empty
 * message clears and disables the error, any other message enables and shows it.
 */
package com.branelin.usagetracking

import android.text.TextUtils
import com.google.android.material.textfield.TextInputLayout

fun showFieldError(layout: TextInputLayout?, message: String?) {
    if (layout == null) return
    if (TextUtils.isEmpty(message)) {
        layout.error = null
        layout.isErrorEnabled = false
    } else {
        layout.isErrorEnabled = true
        layout.error = message
    }
}
