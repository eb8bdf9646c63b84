/*
 * Acts as the success callback for the update-info task that UpdateManager.checkForUpdate builds.
 * When the value logged as updateAvailability is 2, it either applies the remote-config version
 * rules against the hardcoded app version 252 or, without them, picks whichever update option the
 * info offers. Each path starts a flow with UpdateManager.requestCode, shows
 * UpdateManager.showUpdateDialog, reports an error to the manager's listener, or calls onComplete.
 */
package app.update

import com.branelin.usagetracking.R
import com.branelin.usagetracking.data.repo.AppLogger
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * minVersion, recommendVersion and stalenessDays come from remote config and are 0 when there was
 * no config.
 */
internal class UpdateInfoHandler(
    private val manager: UpdateManager,
    private val minVersion: Long,
    private val recommendVersion: Long,
    private val stalenessDays: Long,
    private val onComplete: () -> Unit
) : (AppUpdateInfo) -> Unit {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        val listener = manager.listener
        listener?.onTrace("OnSuccessListener")
        // This is the same code handleActivityResult checks, so the outcome of a flow started here
        // is routed back to UpdateManager.
        val requestCode = UpdateManager.requestCode

        AppLogger.log("app ver: 252")
        AppLogger.log("updateAvailability: ${appUpdateInfo.updateAvailability()}")
        AppLogger.log("IMMEDIATE: ${appUpdateInfo.isUpdateTypeAllowed(1)}")
        AppLogger.log("FLEXIBLE: ${appUpdateInfo.isUpdateTypeAllowed(0)}")
        val staleDays = appUpdateInfo.clientVersionStalenessDays()
        AppLogger.log("day: $staleDays")

        // Any other availability value is treated as no update and continues straight to
        // onComplete.
        if (appUpdateInfo.updateAvailability() == 2) {
            listener?.onTrace("updateAvailability")
            val appUpdateManager = manager.appUpdateManager
            val hostActivity = manager.activity
            when {
                // The version rules apply only when all three thresholds are set; a single zero
                // drops to the option-based branch.
                minVersion != 0L && recommendVersion != 0L && stalenessDays != 0L -> {
                    when {
                        // Below the minimum, option 1 is started with no dialog; for example,
                        // minVersion 260 takes this branch before recommendVersion is looked at.
                        252L < minVersion -> {
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    1,
                                    hostActivity,
                                    requestCode
                                )
                            } catch (e: Exception) {
                                // Failures to start the flow are reported by message, not thrown,
                                // and onComplete is not called.
                                listener?.onError(e.localizedMessage ?: e.toString())
                            }
                        }
                        252L < recommendVersion -> {
                            // A missing staleness count is read as 0, so the dismissible dialog
                            // appears; once the count reaches stalenessDays (for example 7 of 7),
                            // option 1 starts with no dialog.
                            if ((staleDays ?: 0) < stalenessDays) {
                                try {
                                    manager.showUpdateDialog(
                                        onComplete,
                                        StalenessUpdateAction(
                                            manager,
                                            appUpdateInfo
                                        )
                                    )
                                } catch (e: Exception) {
                                    listener?.onError(e.localizedMessage ?: e.toString())
                                }
                            } else {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        1,
                                        hostActivity,
                                        requestCode
                                    )
                                } catch (e: Exception) {
                                    listener?.onError(e.localizedMessage ?: e.toString())
                                }
                            }
                        }
                        else -> {
                            // The version is at or above both thresholds, so nothing is offered.
                            onComplete()
                        }
                    }
                }
                else -> {
                    // The option logged as IMMEDIATE is preferred. The one logged as FLEXIBLE is
                    // offered only through the dialog, where cancelling runs onComplete.
                    if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                        listener?.onTrace("startUpdateFlowForResult IMMEDIATE")
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                1,
                                hostActivity,
                                requestCode
                            )
                        } catch (e: Exception) {
                            listener?.onError(e.localizedMessage ?: e.toString())
                        }
                    } else if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                        listener?.onTrace("startUpdateFlowForResult FLEXIBLE")
                        try {
                            manager.showUpdateDialog(
                                onComplete,
                                FlexibleUpdateAction(
                                    manager,
                                    appUpdateInfo
                                )
                            )
                        } catch (e: Exception) {
                            listener?.onError(e.localizedMessage ?: e.toString())
                        }
                    } else {
                        // onComplete is not called on this path.
                        listener?.onError(hostActivity.resources.getString(R.string.update_error))
                    }
                }
            }
        } else {
            listener?.onTrace("updateAvailability = false")
            onComplete()
        }
    }
}
