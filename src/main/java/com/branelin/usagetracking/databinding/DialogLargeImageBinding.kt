/*
 * View binding of layout dialog_large_image, written by hand in the generated ViewBinding style.
 * Built by LargeImageBindingFactory.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class DialogLargeImageBinding(
    @JvmField val rootView: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
