/*
 * With kind 0, returns the text of its recognized Text argument. Any
 * other kind only casts the argument to Boolean and returns Unit, so a non-Boolean argument
 * throws.
 */
package com.branelin.usagetracking

import com.google.mlkit.vision.text.Text
import kotlin.jvm.functions.Function1

class OcrTextMapper(private val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        return when(kind) {
            0 -> {
                (p1 as Text).text
            }
            else -> {
                p1 as Boolean
                Unit
            }
        }
    }
}
