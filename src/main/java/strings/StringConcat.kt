/*
 * String joining under the names R8 left at its callers (Kotlin's String hides Java's concat).
 */
package strings

object StringConcat {
    fun concat(first: String, second: String?) = first + second
}
