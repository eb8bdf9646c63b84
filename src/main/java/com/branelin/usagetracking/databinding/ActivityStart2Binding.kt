/*
 * View binding of layout activity_start2 (built by Start2BindingFactory).
 */
package com.branelin.usagetracking.databinding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class ActivityStart2Binding(
    private val rootView: ConstraintLayout,
    @JvmField val primaryButton: AppCompatTextView,
    @JvmField val secondaryButton: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
