/*
 * LiveData observer that wraps a plain function. Equality and hashing follow that function, so two
 * wrappers around the same function count as one observer.
 */
package com.branelin.usagetracking.app

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(p0: T) {
        function(p0)
    }

    /**
     * For equality the other object must also be an Observer and a FunctionAdapter, and the
     * function delegates must match.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == (other as? FunctionAdapter)?.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
