/*
 * Refreshes the sign-up next button whenever the terms box is ticked or cleared.
 */
package com.branelin.usagetracking

import android.widget.CompoundButton

class TermsCheckListener(private val fragment: SignUpFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.updateNextButton()
    }
}
