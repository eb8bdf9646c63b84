/*
 * Adapts one target object to three callback interfaces, and each callback casts target to the
 * type it needs. A failure closes an ImageProxy, an accepted value stores a wrapped RateLimit in
 * the holder's c field, and a completed task forwards its success flag and exception to a
 * two-argument function.
 */
package com.branelin.usagetracking

import androidx.camera.core.ImageProxy
import cache.ATTRIBUTES
import callback.ValueConsumer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.internal.I0
import com.google.firebase.inappmessaging.internal.RateLimitProto

class ForwardingCallback(val target: Any) : OnFailureListener, OnCompleteListener<Any>, ValueConsumer<Any> {

    override fun onFailure(it: Exception) {
        (target as ImageProxy).close()
    }

    override fun accept(fetchedLimit: Any) {
        val limitHolder = target as I0
        limitHolder.c = ATTRIBUTES.wrap(fetchedLimit as RateLimitProto.RateLimit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any>) {
        (target as (Boolean, Exception?) -> Any?).invoke(task.isSuccessful, task.exception)
    }
}
