/*
 * Wraps a ServiceStatusUpdater as a LiveData Observer, with onChanged forwarding each emitted
 * value to it. Equality and hashCode both go by the delegate, so two wrappers around the same
 * updater count as the same observer, for example when it is removed.
 */
package com.quavatix.accountmeter.demo.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver2(private val delegate: ServiceStatusUpdater) : Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*>) {
            // Only another FunctionAdapter observer can be equal, and only when it exposes the
            // same delegate.
            if (other is FunctionAdapter) {
                return delegate == other.functionDelegate
            }
            false
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }
}
