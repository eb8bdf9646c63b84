/*
 * Creates the splash view binding by inflating splash_layout without a parent and wrapping its
 * root, which must be a ConstraintLayout or the cast throws.
 */
package com.branelin.usagetracking

import androidx.constraintlayout.widget.ConstraintLayout
import com.branelin.usagetracking.databinding.SplashLayoutBinding

class SplashBindingFactory(
    val activity: SplashActivity
) : () -> SplashLayoutBinding {

    override fun invoke(): SplashLayoutBinding {
        val inflater = activity.layoutInflater
        val inflated = inflater.inflate(R.layout.splash_layout, null, false)
            ?: throw NullPointerException("rootView")
        return SplashLayoutBinding(inflated as ConstraintLayout)
    }
}
