/*
 * Reads the customer's RSA public key (Base64 of its X.509 encoding) as modulus and exponent
 * bytes; null when it is not such a key.
 */
package com.quavatix.accountmeter.sdk.internal.dgp

import android.util.Base64
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec

object PublicKeyParser {
    fun parsePublicKey(key: String): Pair<ByteArray, ByteArray>? = try {
        val rsa = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))) as RSAPublicKey
        Pair(rsa.modulus.toByteArray(), rsa.publicExponent.toByteArray())
    } catch (e: Exception) {
        null
    }
}
