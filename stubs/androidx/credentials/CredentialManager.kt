/*
 * Stand-in for androidx.credentials (Credential Manager), which needs a credential provider on a
 * device. Only the members the app calls. getCredential answers with a Google ID-token credential
 * for the account named by the system property shareparty.google.account (the Google account
 * "signed in" on this host), or fails when none is set.
 */
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64

open class CredentialOption

open class Credential(val type: String, val data: Bundle)

class GetCredentialResponse(val credential: Credential)

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = ArrayList<CredentialOption>()
        fun addCredentialOption(option: CredentialOption) = apply { options += option }
        fun build() = GetCredentialRequest(options)
    }
}

interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    companion object {
        fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
                val email = System.getProperty("shareparty.google.account")
                    ?: throw GetCredentialException("TYPE_NO_CREDENTIAL", "No credentials available")
                val enc = Base64.getUrlEncoder().withoutPadding()
                val payload = "{\"email\":\"$email\",\"name\":\"${email.substringBefore('@')}\"}"
                val token = enc.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + "."
                val data = Bundle().apply { putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, token) }
                return GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data))
            }
        }
    }
}
