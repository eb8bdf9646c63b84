/*
 * Runs one of two actions chosen by kind, with first and second as untyped arguments whose
 * expected types depend on kind. Kind 0 takes a MainActivity and a UserProfile (AccountUpdateHandler
 * runs it). Kind 1 takes an application ID string and an app event (Facebook's on-device event
 * sending, which nothing here runs). A third kind, Facebook's login-button settings query, is left
 * out: its LoginButton (facebook-login) is not in the build. The casts throw ClassCastException if
 * a caller pairs the wrong kind and arguments.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.SuccessDialogListener
import com.branelin.usagetracking.widget.showTitledDialog

/**
 * 種別ごとの処理を実行するRunnable。
 */
class TaskRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        val eventSender = com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
        when (kind) {
            0 -> {
                // 状態コードに応じた処理を行う
                val activity = first as MainActivity
                val userProfile: com.branelin.usagetracking.data.obj.UserProfile =
                    second as com.branelin.usagetracking.data.obj.UserProfile
                val statusCode = userProfile.amLicenseStatusCode
                // Status 10 shows a titled dialog, status 11 loads settings through
                // AccountMeterCallback, and any other code does nothing.
                if (statusCode != 10) {
                    if (statusCode == 11) {
                        AccountHelperProvider.getSettings(AccountMeterCallback(userProfile, activity))
                    }
                } else {
                    MessageDialogs.showTitledDialog(activity, R.string.am_license_dialog_title, R.string.am_license_dialog_message, R.string.dialog_action_ok, true, SuccessDialogListener())
                }
            }
            1 -> {
                // カスタムアプリイベントを送信する
                val applicationId = first as String
                val event = second as com.facebook.appevents.AppEvent
                // There are two nested guards. Each inner call is skipped when isObjectCrashing
                // returns true for the named class, and any Throwable thrown inside is handed to
                // handleThrowable with that same class instead of escaping run().
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager::class.java)) {
                    try {
                        // The single event is wrapped in a one-element list, because the sender is
                        // called with a list.
                        val list = listOf(event)
                        if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper::class.java)) {
                            try {
                                eventSender.sendCustomEvents(
                                    applicationId,
                                    list
                                )
                            } catch (th: Throwable) {
                                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(
                                    th,
                                    com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper::class.java
                                )
                            }
                        }
                    } catch (th3: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(
                            th3,
                            com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager::class.java
                        )
                    }
                }
            }
        }
    }
}
