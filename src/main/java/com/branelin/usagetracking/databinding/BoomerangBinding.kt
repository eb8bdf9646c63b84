/*
 * View binding of layout boomerang (built by BoomerangBindingFactory).
 */
package com.branelin.usagetracking.databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class BoomerangBinding(
    private val rootView: ConstraintLayout,
    @JvmField val back: AppCompatImageView,
    @JvmField val settings: AppCompatButton
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
