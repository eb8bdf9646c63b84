/*
 * Adapts an AllowlistUpdater to a LiveData observer that hands every new value straight to it.
 */
package com.quavatix.accountmeter.demo.ui

import androidx.lifecycle.Observer
import com.branelin.usagetracking.AllowlistUpdater
import kotlin.jvm.internal.FunctionAdapter

/**

 * Observer that forwards LiveData changes to the allowlist update function

 */

class FunctionObserver(private val function: AllowlistUpdater): Observer<Any?>, FunctionAdapter {



    /**
     * Equality and the hash both follow the wrapped updater, so two observers delegating to the
     * same updater count as equal.
     */
    override fun equals(other: Any?): Boolean =

            other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate



    override fun hashCode(): Int = function.hashCode()



    override fun getFunctionDelegate(): Function<*> = function



    override fun onChanged(value: Any?) {

        function.invoke(value)

    }

}
