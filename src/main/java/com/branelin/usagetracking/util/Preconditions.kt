/*
 * Argument checks: each throws when its condition fails.
 */
package com.branelin.usagetracking.util

object Preconditions {
    @JvmStatic
    fun <T> check(reference: T?): T = reference ?: throw NullPointerException()

    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkNotEmpty(text: String?): String {
        if (text.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return text
    }
}
