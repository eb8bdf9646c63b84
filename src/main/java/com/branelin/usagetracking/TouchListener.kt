/*
 * Hides the soft keyboard when the sign-up form is touched outside a field; the touch itself goes
 * on to the views.
 */
package com.branelin.usagetracking

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

class TouchListener(private val fragment: SignUpFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        return false
    }
}
