/*
 * View binding of layout dialog_view, written by hand in the generated ViewBinding style.
 * Built by DialogContentFactory.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class DialogViewBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val btnConfirm: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
