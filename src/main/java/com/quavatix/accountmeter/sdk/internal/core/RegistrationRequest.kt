/*
 * Holds the credentials and result callbacks for one registration; the run fills in nonce.
 */
package com.quavatix.accountmeter.sdk.internal.core

internal class RegistrationRequest(
    val credentials: String?,
    val onSuccess: () -> Unit,
    val onFailure: ((reason: String) -> Unit)
) {

    var nonce: ByteArray? = null
}
