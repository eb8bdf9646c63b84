/*
 * Continues sign-up once a token string is available. A null token reports ApiError.NO_DEV_ID to
 * the sign-up callback. A non-null one builds an AppRegistrationHandler from the app details,
 * token, language tag and context. It then starts an App Check token task whose success and
 * failure listeners both feed that handler, so the registration outcome always arrives through it.
 */
package com.branelin.usagetracking.util

import android.content.Context
import com.branelin.usagetracking.SignUpResponseCallback
import com.branelin.usagetracking.app.net.ApiError

class AppCheckTokenCallback(private val callback: SignUpResponseCallback, private val appName: String, private val packageName: String, private val buildId: String, private val languageTag: String, private val context: Context) : Function1<String?, Unit> {

    override fun invoke(appCheckToken: String?) {
        if (appCheckToken == null) {
            callback.invoke(ApiError.NO_DEV_ID)
        } else {
            val registrationHandler = AppRegistrationHandler(
                callback,
                appName,
                packageName,
                buildId,
                appCheckToken,
                languageTag,
                context
            )
            // Requests an App Check token and hands the result to the registration handler.
            val appCheck = com.google.firebase.i_2.d()
                .b(com.google.firebase.appcheck.internal.j::class.java)
            // continueWithTask chains onto the component's pending task, so the listeners fire
            // only after that task completes.
            val task = appCheck.j.continueWithTask(appCheck.h, com.google.firebase.appcheck.internal.i_2(appCheck))
            task.addOnSuccessListener(OnSuccessAdapter(AppCheckTokenResultHandler(registrationHandler)))
                .addOnFailureListener(AppRegistrationFailureListener(registrationHandler))
        }
    }
}
