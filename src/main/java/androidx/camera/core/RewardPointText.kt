/*
 * A reward-history point text: the given prefix joined with the point value.
 */
package androidx.camera.core

object RewardPointText {
    fun join(prefix: String?, point: String?) = prefix.orEmpty() + point
}
