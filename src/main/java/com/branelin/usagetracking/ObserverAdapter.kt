/*
 * Wraps a KycResultHandler as a LiveData Observer and forwards each changed value to it unchanged.
 */
package com.branelin.usagetracking

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: KycResultHandler) : Observer<Any?>, FunctionAdapter {

    /**
     * Two adapters are equal when they wrap the same handler, and hashCode agrees, so a new
     * wrapper around that handler matches an existing one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
