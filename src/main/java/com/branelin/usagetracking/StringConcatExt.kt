/*
 * Java's String.concat, which the binding functions of this package call and Kotlin hides.
 */
package com.branelin.usagetracking

internal fun String.concat(other: String?) = strings.StringConcat.concat(this, other)
