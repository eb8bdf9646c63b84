/*
 * Keeps the options sheet's confirm button enabled only while the watched compound button is
 * checked.
 */
package com.branelin.usagetracking

import android.widget.CompoundButton

class ToggleEnabledListener(val fragment: OptionsBottomSheetDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, z: Boolean) {
        fragment.binding.confirmButton.isEnabled = z
    }
}
