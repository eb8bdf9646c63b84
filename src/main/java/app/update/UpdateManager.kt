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
import com.google.android.gms.measurement.internal.Y4
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.a_2
import com.google.android.play.core.appupdate.e_2
import com.google.android.play.core.appupdate.internal.o_2
import com.google.firebase.remoteconfig.d_2
import com.google.firebase.remoteconfig.internal.p_2

/**
 * The activity supplies the context, resources and startActivity used by every dialog and flow.
 */
class UpdateManager(val activity: BaseActivity) {
    val appUpdateManager: com.google.android.play.core.appupdate.b_2
    /**
     * Helpers read this when their callbacks fire, so it must be set by then; when it is null, no
     * traces or errors are reported and dialogs are skipped.
     */
    var listener: UpdateListener? = null

    init {
        // obtain the shared app update component, creating it on first use
        val applicationContext = activity.applicationContext
        // Locking on the class means the component is created once even if managers are built
        // concurrently; later calls reuse the stored instance.
        val component: Y4 = synchronized(com.google.android.play.core.appupdate.c::class.java) {
            if (com.google.android.play.core.appupdate.c.a == null) {
                // Falls back to the given context when it has no application context.
                val context = applicationContext.applicationContext ?: applicationContext
                val module = com.google.android.play.core.appupdate.g()
                module.a = context
                com.google.android.play.core.appupdate.c.a = Y4(module)
            }
            com.google.android.play.core.appupdate.c.a
        }
        appUpdateManager =
            (component.a as com.google.android.play.core.appupdate.internal.c).zza() as com.google.android.play.core.appupdate.b_2
    }

    /**
     * 检测更新
     * @param config RemoteConfig
     * @param next 检测 app 版本之后的逻辑
     */
    fun checkForUpdate(config: d_2?, next: () -> Unit) {
        // Without config, each threshold is 0, which UpdateInfoHandler reads as not set.
        val minVersion = config?.d("android_app_min_version") ?: 0L
        val recommendVersion = config?.d("android_app_recommend_version") ?: 0L
        val stalenessDays =
            config?.d("android_app_recommend_version_staleness_days") ?: 0L
        // boolean flag: activated values first, then defaults; no config means skip
        val skipCheck = if (config != null) {
            run {
                val handler = config.f
                val activated = handler.c
                // An activated value that matches the true or false pattern wins, and handler.b is
                // called with the key and activated.c(); otherwise the default value decides.
                val activatedValue = p_2.d(activated, "android_skip_play_store_check")
                val falsePattern = p_2.f
                val truePattern = p_2.e
                if (activatedValue != null) {
                    if (truePattern.matcher(activatedValue).matches()) {
                        handler.b("android_skip_play_store_check", activated.c())
                        return@run true
                    }
                    if (falsePattern.matcher(activatedValue).matches()) {
                        handler.b("android_skip_play_store_check", activated.c())
                        return@run false
                    }
                }
                val defaultValue = p_2.d(handler.d, "android_skip_play_store_check")
                if (defaultValue != null) {
                    if (truePattern.matcher(defaultValue).matches()) {
                        true
                    } else {
                        // A default that matches neither pattern, like a missing default, counts
                        // as false after p_2.e is called with the key and "Boolean".
                        if (!falsePattern.matcher(defaultValue).matches()) {
                            p_2.e("android_skip_play_store_check", "Boolean")
                        }
                        false
                    }
                } else {
                    p_2.e("android_skip_play_store_check", "Boolean")
                    false
                }
            }
        } else {
            true
        }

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
            val managerImpl = appUpdateManager as e_2
            val packageName = managerImpl.c.packageName
            val logger = com.google.android.play.core.appupdate.j.e
            val service = managerImpl.a
            val connection = service.a
            val appUpdateInfoTask: Task<a_2>
            // With no connection, the task fails at once with code -9, so the failure listener
            // still fires and calls next.
            if (connection == null) {
                val args = arrayOf<Any>(-9)
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e(
                        "PlayCore",
                        com.google.android.play.core.appupdate.internal.k.d(logger.a as String, "onError(%d)", args)
                    )
                }
                appUpdateInfoTask = Tasks.forException(com.google.android.play.core.install.a_2(-9))
            } else {
                logger.c("requestUpdateInfo(%s)", packageName)
                val source = TaskCompletionSource<a_2>()
                val request = com.google.android.play.core.appupdate.h(service, source, packageName, source)
                // The callbacks below attach to source.task, and source is the object given to the
                // request posted here.
                connection.a().post(o_2(connection, source, source, request))
                appUpdateInfoTask = source.task
            }
            val installStateUpdatedListener = InstallStateListener(this)
            val registrar = appUpdateManager as e_2
            // The lock is taken on the manager object, the same lock InstallStateListener holds
            // when state 4 arrives.
            synchronized(registrar) {
                registrar.b.a(installStateUpdatedListener)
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
