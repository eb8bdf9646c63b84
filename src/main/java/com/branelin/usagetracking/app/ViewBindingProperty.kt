/*
 * Fragment property delegate that binds the fragment's view lazily and caches the result. It
 * returns null while no view exists. The cache is cleared through BindingClearObserver, and setup
 * begins with the observer registered at construction.
 */
package com.branelin.usagetracking.app

import android.view.View
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingProperty<T : ViewBinding>(
    val fragment: BaseFragment,
    private val binder: (View) -> T
) : ReadOnlyProperty<BaseFragment, T?> {

    var cachedBinding: T? = null

    init {
        fragment.lifecycle.addObserver(ViewLifecycleObserver(this))
    }

    override fun getValue(thisRef: BaseFragment, property: KProperty<*>): T? {
        return if (thisRef.getView() != null) {
            if (cachedBinding == null) {
                cachedBinding = binder(thisRef.requireView())
            }
            cachedBinding
        } else {
            null
        }
    }
}
