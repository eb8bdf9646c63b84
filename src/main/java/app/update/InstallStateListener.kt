/*
 * Reacts to install-state changes for the instance registered in UpdateManager.checkForUpdate.
 * Only state 4 does work: it passes this instance to impl.b.b while holding the lock on the same
 * object that checkForUpdate held when adding it. Unmatched states are logged.
 */
package app.update

import com.branelin.usagetracking.data.repo.AppLogger
import com.google.android.play.core.appupdate.e_2
import com.google.android.play.core.install.zza

internal class InstallStateListener(private val manager: UpdateManager) {
    fun onInstallStateChanged(state: zza) {
        when (state.a) {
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
                val impl = manager.appUpdateManager as e_2
                synchronized(impl) {
                    impl.b.b(this)
                }
            }
            else -> AppLogger.log("InstallState: ${state.a}")
        }
    }
}
