/*
 * Reacts to install-state changes for the instance registered in UpdateManager.checkForUpdate.
 * Only state 4 (installed) does work: it unregisters this instance from the manager. Unmatched
 * states are logged.
 */
package app.update

import com.branelin.usagetracking.data.repo.AppLogger
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

internal class InstallStateListener(private val manager: UpdateManager) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            11 -> {
                // downloaded
            }
            1 -> {
                // pending
            }
            2 -> {
                // downloading
            }
            3 -> {
                // installing
            }
            4 -> {
                // installed: stop listening for install state updates
                manager.appUpdateManager.unregisterListener(this)
            }
            else -> AppLogger.log("InstallState: ${state.installStatus()}")
        }
    }
}
