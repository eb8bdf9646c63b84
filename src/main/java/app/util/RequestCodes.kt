/*
 * The activity request codes taken so far; each may be taken once.
 */
package app.util

object RequestCodes {
    @JvmField
    val registered: MutableSet<Int> = HashSet()
}
