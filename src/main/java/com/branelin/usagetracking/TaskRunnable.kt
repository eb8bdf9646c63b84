/*
 * Runs one of three actions chosen by kind, with first and second as untyped arguments whose
 * expected types depend on kind. Kind 0 takes a MainActivity and a UserProfile. Kind 1 takes an
 * application ID string and an app event. Any other value takes an app ID string and a
 * LoginButton. The casts throw ClassCastException if a caller pairs the wrong kind and arguments.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.SuccessDialogListener
import com.facebook.FacebookButtonBase
import com.facebook.login.widget.LoginButton

/**
 * 種別ごとの処理を実行するRunnable。
 */
class TaskRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        val eventSender = com.facebook.appevents.ondeviceprocessing.f_2.a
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
                    MessageDialogs.showTitledDialog(activity, 2131821038, 2131820705, 2131821332, true, SuccessDialogListener())
                }
            }
            1 -> {
                // カスタムアプリイベントを送信する
                val applicationId = first as String
                val event = second as com.facebook.appevents.g
                // There are two nested guards. Each inner call is skipped when a_2.b returns true
                // for the named class, and any Throwable thrown inside is handed to a_2.a with
                // that same class instead of escaping run().
                if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.ondeviceprocessing.b_2::class.java)) {
                    try {
                        // The single event is wrapped in a one-element list, because eventSender.b
                        // is called with a list.
                        val list = listOf(event)
                        if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.ondeviceprocessing.f_2::class.java)) {
                            try {
                                eventSender.b(
                                    com.facebook.appevents.ondeviceprocessing.d_2.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    list
                                )
                            } catch (th: Throwable) {
                                com.facebook.internal.instrument.crashshield.a_2.a(
                                    com.facebook.appevents.ondeviceprocessing.f_2::class.java,
                                    th
                                )
                            }
                        }
                    } catch (th3: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(
                            com.facebook.appevents.ondeviceprocessing.b_2::class.java,
                            th3
                        )
                    }
                }
            }
            else -> {
                // appIdで取得した結果をUIスレッドで処理する
                val appId = first as String
                val loginButton: FacebookButtonBase = second as LoginButton
                // k is called on the thread running this Runnable. Its result is then posted to
                // the UI thread of the button's activity, inside an s_2 built with code 2 and the
                // button.
                val queryResult = com.facebook.internal.S_2.k(appId, false)
                loginButton.getActivity().runOnUiThread(
                    androidx.camera.core.impl.s_2(
                        2,
                        loginButton,
                        queryResult
                    )
                )
            }
        }
    }
}
