/*
 * Encrypts a DGP's JSON with its 32-byte field key (AES-256-GCM): the 12-byte IV, then the
 * ciphertext. Null when encryption fails.
 */
package com.quavatix.accountmeter.sdk.internal.dgp

import com.quavatix.accountmeter.sdk.internal.utils.ErrorLog
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class DgpEncryptor(private val json: String, private val key: ByteArray) {
    fun encrypt(): ByteArray? = try {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        iv + cipher.doFinal(json.toByteArray())
    } catch (e: Exception) {
        ErrorLog.recordLimited("Error encrypting DGP", e)
        null
    }
}
