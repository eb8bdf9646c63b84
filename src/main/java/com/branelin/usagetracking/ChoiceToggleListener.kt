/*
 * Keeps the survey report dialog's ticks in the array shared with ChoiceConfirmListener.
 */
package com.branelin.usagetracking

import android.content.DialogInterface

class ChoiceToggleListener(private val checkedItems: BooleanArray) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        checkedItems[which] = isChecked
    }
}
