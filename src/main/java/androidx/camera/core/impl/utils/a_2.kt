/*
 * Runs one of two jobs chosen by kind, casting payload and extra to match. Kind 0 passes the
 * payload runnable and the extra latch to Threads.a. Any other kind calls each stored callback
 * with its paired value, then walks the items in requests.d and, for each one still matching the
 * token held by l.f.a(), builds a new AccessToken from refreshed and old values and passes it to
 * l.f.a().c with true.
 */
package androidx.camera.core.impl.utils

import android.util.Pair
import com.facebook.AccessToken
import com.facebook.S_2
import com.facebook.b0_2
import com.facebook.d0_2
import com.facebook.g
import com.facebook.l
import java.util.Date
import java.util.concurrent.CountDownLatch

class a_2(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?
) : Runnable {
    override fun run() {
        // Only kind 0 is tested, so every other value, not just 1, takes the refresh branch.
        when (kind) {
            0 -> {
                val latch = extra as CountDownLatch
                Threads.a(payload as Runnable, latch)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = payload as ArrayList<Pair<S_2, Any>>
                val requests = extra as b0_2
                // All callbacks run in list order before any token item is handled, and an
                // exception from one skips the rest and the whole token loop.
                for (pair in callbacks) {
                    val callback = pair.first
                    val rb = pair.second
                    callback.a(rb as d0_2)
                }
                @Suppress("UNCHECKED_CAST")
                for (item in requests.d as ArrayList<g>) {
                    val accessToken = item.b
                    val refreshResult = item.a
                    val permissionsCallSucceeded = item.c
                    val permissions = item.d
                    val declinedPermissions = item.e
                    val expiredPermissions = item.f
                    val reportExpiredCredentialSkipped = item.g
                    val result = refreshResult.a
                    val refreshedAccessTokenString = refreshResult.b
                    val refreshedExpiresIn = refreshResult.d
                    val refreshedDataAccessExpirationTime = refreshResult.e
                    try {
                        // An item is dropped when there is no current token, or when the current
                        // token's i is not equal in content to this one's; the continue still
                        // runs the finally block.
                        if (l.f.a().c == null ||
                            l.f.a().c?.i != accessToken.i
                        ) {
                            continue
                        }
                        // Skip when nothing was refreshed
                        if (permissionsCallSucceeded.get() || result != null || refreshedAccessTokenString != 0) {
                            val newAccessToken: String = result ?: accessToken.e
                            // When the permissions call did not succeed, all three permission sets
                            // come from the old token; otherwise they come from the item's
                            // gathered sets.
                            val newAtomicRequest = if (!permissionsCallSucceeded.get()) {
                                accessToken.d
                            } else {
                                expiredPermissions
                            }
                            val newDataAccessExpirationTime = refreshedDataAccessExpirationTime ?: accessToken.k

                            val newExpirationTime = when {
                                // b is read as absolute seconds and c as seconds from now, and b
                                // wins when both are nonzero; for c = 3600 and a current time of T
                                // ms the expiry is T + 3,600,000 ms.
                                refreshResult.b != 0 -> {
                                    Date(refreshResult.b * 1000L)
                                }
                                refreshResult.c != 0 -> {
                                    // Relative expiry in seconds from now
                                    val currentTime = Date().time
                                    Date(refreshResult.c * 1000L + currentTime)
                                }
                                else -> {
                                    // Keep the previous expiration
                                    accessToken.a
                                }
                            }
                            val extendedFallback = if (!permissionsCallSucceeded.get()) {
                                accessToken.b
                            } else {
                                permissions
                            }
                            val extendedFallback1 = if (!permissionsCallSucceeded.get()) {
                                accessToken.c
                            } else {
                                declinedPermissions
                            }
                            val newRefreshToken = accessToken.f
                            val newDate = Date()
                            // A present refreshedExpiresIn is seconds turned into milliseconds;
                            // otherwise the old token's j is kept.
                            val newDate2 = refreshedExpiresIn?.let { Date(it * 1000L) } ?: accessToken.j

                            val refreshedAccessToken = AccessToken(
                                newAccessToken,
                                accessToken.h,
                                accessToken.i,
                                extendedFallback,
                                extendedFallback1,
                                newAtomicRequest,
                                newRefreshToken,
                                newExpirationTime,
                                newDate,
                                newDate2,
                                newDataAccessExpirationTime
                            )
                            l.f.a().c(refreshedAccessToken, true)
                        }
                    } finally {
                        // This runs for every item, whether its token was stored, skipped by
                        // continue or failed, so the flag in item.g's d is always reset.
                        reportExpiredCredentialSkipped.d.set(false)
                    }
                }
            }
        }
    }
}
