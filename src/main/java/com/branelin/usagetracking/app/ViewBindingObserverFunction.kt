/*
 * Watches the fragment's view-lifecycle owners: each new view lifecycle gets a BindingClearObserver,
 * so the cached binding is dropped when that view is destroyed.
 */
package com.branelin.usagetracking.app

import androidx.lifecycle.LifecycleOwner

internal class ViewBindingObserverFunction(private val property: ViewBindingProperty<*>) : (LifecycleOwner?) -> Unit {
    override fun invoke(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(BindingClearObserver(property))
    }
}
