/*
 * Runs the update check. checkForUpdate reads version thresholds and a skip flag from remote
 * config. It then either applies the version rules itself against the hardcoded version 252, or
 * requests update information and hands the task to UpdateInfoHandler and UpdateFailureListener.
 * listener is shared state that those helpers read for traces, errors and dialog builders.
 * handleActivityResult recognises results carrying the request code reserved in the companion
 * object.
 */
package app.update

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.util.RequestCodes
import com.branelin.usagetracking.R
import com.branelin.usagetracking.StartUpdateAction
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.data.repo.AppLogger
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The activity supplies the context, resources and startActivity used by every dialog and flow.
 */
class UpdateManager(val activity: BaseActivity) {
    val appUpdateManager: AppUpdateManager
    /**
     * Helpers read this when their callbacks fire, so it must be set by then; when it is null, no
     * traces or errors are reported and dialogs are skipped.
     */
    var listener: UpdateListener? = null

    init {
        // The Play Store can't be had: Play's own FakeAppUpdateManager stands in for it, made once
        // per process like the store component; it answers "no update" unless told otherwise.
        appUpdateManager = synchronized(UpdateManager::class.java) {
            store ?: FakeAppUpdateManager(activity.applicationContext).also { store = it }
        }
    }

    /**
     * 检测更新
     * @param config RemoteConfig
     * @param next 检测 app 版本之后的逻辑
     */
    fun checkForUpdate(config: FirebaseRemoteConfig?, next: () -> Unit) {
        // Without config, each threshold is 0, which UpdateInfoHandler reads as not set.
        val minVersion = config?.getLong("android_app_min_version") ?: 0L
        val recommendVersion = config?.getLong("android_app_recommend_version") ?: 0L
        val stalenessDays =
            config?.getLong("android_app_recommend_version_staleness_days") ?: 0L
        // no config means skip
        val skipCheck = config?.getBoolean("android_skip_play_store_check") ?: true

        AppLogger.log(
            "get config: $minVersion, $recommendVersion, $stalenessDays, $skipCheck"
        )
        // With the skip flag on, the rules are applied locally and no update info is requested.
        // For example, minVersion 300 forces the store dialog, and recommendVersion 300 with
        // minVersion 0 offers the optional dialog; no config gives zero thresholds, so next runs.
        if (skipCheck) {
            when {
                252L < minVersion -> {
                    val openPlayStoreAction = OpenPlayStoreAction(this)
                    // The forced dialog has no cancel button and cannot be dismissed, so next is
                    // never called on this path; without a listener the store opens directly.
                    listener?.let { listener ->
                        listener
                            .createDialogBuilder()
                            .setTitle(activity.resources.getString(R.string.update_dialog_title))
                            .setMessage(activity.resources.getString(R.string.force_update_dialog_message))
                            .setPositiveButton(
                                activity.resources.getString(R.string.update_button_title),
                                DialogInterface.OnClickListener { _, _ ->
                                    openPlayStoreAction.invoke()
                                }
                            )
                            .setCancelable(false)
                            .show()
                    } ?: openPlayStoreAction.invoke()
                }
                252L < recommendVersion -> {
                    showUpdateDialog(next, StartUpdateAction(this, 1))
                }
                else -> {
                    next()
                }
            }
        } else {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            installStateListener?.let { appUpdateManager.unregisterListener(it) }
            installStateListener = InstallStateListener(this).also {
                appUpdateManager.registerListener(it)
            }
            val updateInfoHandler =
                UpdateInfoHandler(this, minVersion, recommendVersion, stalenessDays, next)
            val updateFailureListener = UpdateFailureListener(this, next)
            // A Task also runs listeners added after it has completed, so a task that has already
            // failed is still handled.
            appUpdateInfoTask.addOnSuccessListener(updateInfoHandler)
            appUpdateInfoTask.addOnFailureListener(updateFailureListener)
        }
    }

    /**
     * Returns true whenever the code matches, even on cancel; any result other than RESULT_OK is
     * reported as a cancellation, and next is not called here.
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int
    ): Boolean {
        var result = false
        if (requestCode == UpdateManager.requestCode) {
            result = true
            if (resultCode != Activity.RESULT_OK) {
                val listener = this.listener
                listener?.onTrace("updateAvailability = false")
                listener?.onError(activity.resources.getString(R.string.update_cancelled))
            }
        }

        return result
    }

    /**
     * 打开 google play 去下载更新
     */
    fun openPlayStore() {
        val i = Intent(Intent.ACTION_VIEW)
        i.data =
            Uri.parse("http://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}")
        // Restricting the intent to com.android.vending opens the listing in the store app rather
        // than a browser.
        i.setPackage("com.android.vending")
        activity.startActivity(i)
    }

    /**
     * 展示更新 dialog
     * @param onNegative 点击取消按钮的 callback action
     * @param onPositive 点击确定按钮的 callback action
     */
    fun showUpdateDialog(onNegative: () -> Unit, onPositive: () -> Unit) {
        // Without a listener, the positive action runs directly and onNegative never does; because
        // the dialog is cancelable, dismissing it outside the buttons calls neither callback.
        this.listener?.let { listener ->
            listener
                .createDialogBuilder()
                .setTitle(activity.resources.getString(R.string.update_dialog_title))
                .setMessage(activity.resources.getString(R.string.update_dialog_message))
                .setPositiveButton(
                    activity.resources.getString(R.string.update_button_title),
                    DialogInterface.OnClickListener { _, _ ->
                        onPositive()
                    }
                )
                .setNegativeButton(
                    activity.resources.getString(R.string.cancel_button_title),
                    DialogInterface.OnClickListener { _, _ ->
                        onNegative()
                    }
                )
                .setCancelable(true)
                .show()
        } ?: onPositive()
    }

    companion object {
        @JvmField
        val requestCode: Int

        /** The store stand-in shared by every manager of the process. */
        @JvmStatic
        var store: FakeAppUpdateManager? = null

        /** The install state listener last registered on the shared store. */
        private var installStateListener: InstallStateListener? = null

        /**
         * Runs when the companion is first loaded; if 61201 is already in RequestCodes.registered,
         * that load throws instead of letting two users share the code.
         */
        init {
            // each request code may be registered only once
            if (!RequestCodes.registered.add(61201)) {
                throw IllegalArgumentException("Conflict with requestCode: 61201")
            }
            requestCode = 61201
        }
    }
}
