/*
 * Runs one of three actions chosen by kind. Kinds 0 and 1 make single calls on the target. Any
 * other kind trims a cache directory: it resets a flag under the cache's lock, lists the files,
 * deletes queued files until total size and count fit the limits, and finally signals all waiters
 * on the cache's condition.
 */
package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import com.facebook.f0
import com.facebook.internal.V_2
import com.facebook.internal.Y_2
import com.facebook.internal.b0_2
import com.facebook.internal.r0_2
import java.util.PriorityQueue
import kotlin.concurrent.withLock

class c(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SurfaceRequest).willNotProvideSurface()
            1 -> AndroidComposeViewAccessibilityDelegateCompat.b(target as AndroidComposeViewAccessibilityDelegateCompat)
            else -> {
                val cache = target as b0_2
                val condition = cache.e
                val lock = cache.d
                lock.withLock { cache.c = false }
                try {
                    val behavior = f0.CACHE
                    r0_2.a(behavior, "b0", "trim started")
                    val files = PriorityQueue<Y_2>()
                    // listFiles returns null when the directory cannot be listed, which leaves
                    // both totals at zero so nothing is deleted.
                    val timeOrderedFiles = cache.b.listFiles(V_2.a)
                    var diskCacheSize: Long = 0
                    var diskFileCount: Long = 0
                    if (timeOrderedFiles != null) {
                        for (file in timeOrderedFiles) {
                            val wrapped = Y_2(file)
                            files.add(wrapped)
                            r0_2.a(behavior, "b0", "  trim considering time=" + wrapped.b + " name=" + file.name)
                            diskCacheSize += file.length()
                            diskFileCount++
                        }
                    }
                    // Remove the oldest files until the cache is within its size and count limits
                    while (diskCacheSize > 1048576 || diskFileCount > 1024) {
                        val file = files.remove().a
                        r0_2.a(behavior, "b0", "  trim removing " + file.name)
                        diskCacheSize -= file.length()
                        diskFileCount--
                        file.delete()
                    }
                } finally {
                    // Being in finally, waiters are woken even when listing or deleting throws.
                    lock.withLock { condition.signalAll() }
                }
            }
        }
    }
}
