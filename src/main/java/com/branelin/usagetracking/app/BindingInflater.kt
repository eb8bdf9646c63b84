/*
 * Turns a binding's inflate function into a no-argument factory that uses the activity's
 * layoutInflater, read again on each call.
 */
package com.branelin.usagetracking.app

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

internal class BindingInflater(
    private val inflate: (LayoutInflater) -> ViewBinding,
    private val activity: BaseActivity,
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val layoutInflater = activity.layoutInflater
        return inflate(layoutInflater)
    }
}
