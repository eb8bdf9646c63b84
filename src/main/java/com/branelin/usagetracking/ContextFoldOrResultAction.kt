/*
 * Two-argument action chosen by mode. Mode 0 ignores its inputs and returns Unit. Other modes join
 * coroutine context elements into a comma-separated string: for example, "" and A give "A", and
 * "A" and B give "A, B".
 */
package com.branelin.usagetracking

import kotlin.coroutines.CoroutineContext

class ContextFoldOrResultAction(private val mode: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                return Unit
            }
            else -> {
                // These modes need a String accumulator and a CoroutineContext.Element; any other
                // types throw ClassCastException.
                val acc = first as String
                val element = second as CoroutineContext.Element
                return if (acc.length == 0) {
                    element.toString()
                } else {
                    "$acc, $element"
                }
            }
        }
    }
}
