/*
 * Bridges a Play services Task to a stored Kotlin function and can be registered as either a
 * completion or a success listener. Each method casts the callback to a different type, so the
 * callback must match the listener role it was registered for.
 */
@file:Suppress("UNCHECKED_CAST")

package com.branelin.usagetracking

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

class TaskListenerAdapter(val callback: Function<*>) : OnSuccessListener<Any?>, OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val exception = task.exception
        (callback as Function2<Any?, Any?, Any?>).invoke(successful, exception)
    }

    override fun onSuccess(result: Any?) {
        (callback as TaskSuccessCallback).invoke(result)
    }
}
