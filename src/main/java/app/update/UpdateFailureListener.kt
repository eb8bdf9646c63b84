/*
 * Handles a failed update-info request by tracing it, passing the exception to the listener and
 * logging it. It then calls next, so the caller's flow goes on despite the failure.
 */
package app.update

import com.branelin.usagetracking.data.repo.AppLogger
import com.google.android.gms.tasks.OnFailureListener

internal class UpdateFailureListener(
    private val manager: UpdateManager,
    private val next: () -> Unit
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        manager.listener?.onTrace("OnFailureListener")
        manager.listener?.onException(e)
        AppLogger.log("OnFailure: ${e.localizedMessage}")
        next()
    }
}
