/*
 * Google sign-in for the login pages. It asks Credential Manager for a Google ID token, then sends
 * it to POST v1/google_login; GoogleLoginCallback stores the account and LoginCallback reports a
 * SignInResult or an error message. A failed credential request reports its message.
 */
package com.branelin.usagetracking.util

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.fragment.app.FragmentActivity
import app.net.NetRequest
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlin.coroutines.cancellation.CancellationException

class GoogleSignInHelper {

    suspend fun signInWithGoogle(activity: FragmentActivity, onSuccess: (SignInResult) -> Any?, onError: (String) -> Any?) {
        val idToken = try {
            val option = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(activity.getString(R.string.google_server_client_id))
                .build()
            val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
            val credential = CredentialManager.create(activity).getCredential(activity, request).credential
            GoogleIdTokenCredential.createFrom(credential.data).idToken
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e.message ?: e.toString())
            return
        }
        val request = NetRequest.post("v1/google_login")
        request.addParam("id_token", idToken)
        request.addParam("country", (CountryHolder.current ?: error("not init")).code)
        request.execute(GoogleLoginCallback(activity.applicationContext, LoginCallback(onSuccess, onError)))
    }
}
