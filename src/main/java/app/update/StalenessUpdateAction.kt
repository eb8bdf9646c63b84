/*
 * The recommended-update dialog's button: starts the immediate (type 1) update flow for the info.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

class StalenessUpdateAction(private val manager: UpdateManager, private val info: AppUpdateInfo) : () -> Unit {
    override fun invoke() {
        manager.appUpdateManager.startUpdateFlowForResult(info, 1, manager.activity, UpdateManager.requestCode)
    }
}
