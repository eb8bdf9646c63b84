/*
 * Hands a task failure to the stored two-argument function.
 */
package androidx.camera.core.impl.utils.futures

import com.branelin.usagetracking.util.ActivityRefHolder
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Forwards a task failure to a stored callback.
 */
class TaskFailureForwarder(@JvmField val taskFuture: Any?) : OnFailureListener {
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(ex: Exception) {
        // The exception goes to Crashlytics first, then the holder fields are reset and the stored
        // function is called.
        FirebaseCrashlytics.getInstance().recordException(ex)
        ActivityRefHolder.configRef = null
        ActivityRefHolder.lastError = ex
        val config = ActivityRefHolder.configRef?.get() as FirebaseRemoteConfig?
        val error = ActivityRefHolder.lastError
        (taskFuture as Function2<Any?, Any?, Any?>).invoke(config, error)
    }
}
