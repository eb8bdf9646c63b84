/*
 * Stand-in for androidx.credentials.exceptions.GetCredentialException (see CredentialManager.kt).
 */
package androidx.credentials.exceptions

open class GetCredentialException(val type: String, val errorMessage: CharSequence?) : Exception(errorMessage?.toString())
