/*
 * Runs shortly after SignUpResponseCallback marks a field with the server's error: it moves the
 * focus to that field so the message is in view.
 */
package com.branelin.usagetracking

import com.google.android.material.textfield.TextInputLayout

class ErrorClearRunnable(private val layout: TextInputLayout, private val kind: Int) : Runnable {
    override fun run() {
        layout.requestFocus()
    }
}
