/*
 * The flexible-update dialog's button: starts the flexible (type 0) update flow for the info.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

class FlexibleUpdateAction(private val manager: UpdateManager, private val info: AppUpdateInfo) : () -> Unit {
    override fun invoke() {
        manager.appUpdateManager.startUpdateFlowForResult(info, 0, manager.activity, UpdateManager.requestCode)
    }
}
