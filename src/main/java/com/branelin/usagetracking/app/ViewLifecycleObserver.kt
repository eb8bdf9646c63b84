/*
 * One-shot observer: when the fragment is created, it starts watching the fragment's
 * view-lifecycle owner changes, then unregisters itself so this setup runs only once.
 */
package com.branelin.usagetracking.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ViewLifecycleObserver(private val property: ViewBindingProperty<*>) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        val fragment = property.fragment

        fragment.viewLifecycleOwnerLiveData.observe(
            fragment,
            FunctionObserver(ViewBindingObserverFunction(property))
        )

        property.fragment.lifecycle.removeObserver(this)
    }
}
