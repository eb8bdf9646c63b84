/*
 * Drops the cached binding when the observed lifecycle is destroyed, so the next access builds a
 * fresh one.
 */
package com.branelin.usagetracking.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class BindingClearObserver(private val property: ViewBindingProperty<*>) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        property.cachedBinding = null
    }
}
