/*
 * Supplies the large image dialog's binding on demand by inflating its layout with no parent.
 */
package com.branelin.usagetracking

import androidx.constraintlayout.widget.ConstraintLayout

import com.branelin.usagetracking.databinding.DialogLargeImageBinding

/**
 * Inflates the large image dialog layout and wraps it in its binding.
 */
class LargeImageBindingFactory(
        val activity: DialogLargeImageActivity,
) : () -> DialogLargeImageBinding {
    override fun invoke(): DialogLargeImageBinding {
        val layoutInflater = activity.layoutInflater
        val view = layoutInflater.inflate(R.layout.dialog_large_image, null, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a ConstraintLayout, since the binding takes it directly and
        // the cast fails otherwise.
        return DialogLargeImageBinding(view as ConstraintLayout)
    }
}
