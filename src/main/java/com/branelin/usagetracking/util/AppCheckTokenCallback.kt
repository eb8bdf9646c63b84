/*
 * Continues sign-up once the installation id is available. A null or empty id reports ApiError.NO_DEV_ID to
 * the sign-up callback. A non-null one builds an AppRegistrationHandler from the app details,
 * token, language tag and context. It then starts an App Check token task whose success and
 * failure listeners both feed that handler, so the registration outcome always arrives through it.
 */
package com.branelin.usagetracking.util

import android.content.Context
import com.branelin.usagetracking.SignUpResponseCallback
import com.branelin.usagetracking.app.net.ApiError
import com.google.firebase.appcheck.FirebaseAppCheck

class AppCheckTokenCallback(private val callback: SignUpResponseCallback, private val appName: String, private val packageName: String, private val buildId: String, private val languageTag: String?, private val context: Context) : Function1<String?, Unit> {

    override fun invoke(appCheckToken: String?) {
        if (appCheckToken.isNullOrEmpty()) {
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
            FirebaseAppCheck.getInstance().getAppCheckToken(false)
                .addOnSuccessListener { registrationHandler(it.token) }
                .addOnFailureListener { registrationHandler(null) }
        }
    }
}
