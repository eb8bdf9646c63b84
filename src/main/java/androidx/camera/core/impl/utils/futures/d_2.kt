/*
 * Adapts one stored object to three callback roles, casting it to what each role needs: a future
 * to link with a completer, a two-argument function for failures, or a one-argument function for
 * successes.
 */
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.playservices.HiddenActivity
import com.branelin.usagetracking.util.ActivityRefHolder
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.p_2
import com.google.firebase.crashlytics.f_2

/**
 * Links a future to a completer, or forwards task success and failure to a stored callback.
 */
class d_2(@JvmField val taskFuture: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>,
    OnSuccessListener<Any?>,
    OnFailureListener {
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The value from Futures.c is returned as the adapter's tag; the cast fails if the stored
        // object is a function.
        return Futures.c(taskFuture as p_2<Any?>, completer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(ex: Exception) {
        // The exception goes to f_2.a().b first, then the holder fields are reset and the stored
        // function is called.
        f_2.a().b(ex)
        ActivityRefHolder.configRef = null
        ActivityRefHolder.lastError = ex
        val config = ActivityRefHolder.configRef?.get() as com.google.firebase.remoteconfig.d_2?
        val error = ActivityRefHolder.lastError
        (taskFuture as Function2<Any?, Any?, Any?>).invoke(config, error)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        HiddenActivity.e(result, taskFuture as Function1<Any?, Any?>)
    }
}
