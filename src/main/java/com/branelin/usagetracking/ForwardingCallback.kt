/*
 * Adapts one target object to two callback interfaces, and each callback casts target to the
 * type it needs. A failure closes an ImageProxy, and a completed task forwards its success flag
 * and exception to a two-argument function.
 */
package com.branelin.usagetracking

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

class ForwardingCallback(val target: Any) : OnFailureListener, OnCompleteListener<Any> {

    override fun onFailure(it: Exception) {
        (target as ImageProxy).close()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any>) {
        (target as (Boolean, Exception?) -> Any?).invoke(task.isSuccessful, task.exception)
    }
}
