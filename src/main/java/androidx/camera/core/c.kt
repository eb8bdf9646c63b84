/*
 * The project's helper that R8 placed under this name: a reward-history point text, the given
 * prefix joined with the point value.
 */
package androidx.camera.core

object c {
    fun d(prefix: String?, point: String?) = prefix.orEmpty() + point
}
