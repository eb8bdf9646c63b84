/*
 * Collects stateless static helpers in a companion object next to a set of abstract callbacks that
 * subclasses supply. loadNetErrorTypes must run before the NetErrorType constants are used, because it loads their
 * message strings first and then builds each constant from them. s and b form a pair that writes
 * and reads a nullable parcelable behind an int flag, so reads must follow the order of the
 * writes. The other helpers build JSON text, open preferences, name status codes, check provider
 * results and RSA-encrypt bytes. Opening the invitation screen stands in InvitationLauncher.
 */
package com.google.mlkit.vision.common.internal

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable

import app.net.core.NetErrorType

import com.branelin.usagetracking.R
import com.quavatix.usagemonitor.android.dgp.DgpConstants

import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPublicKeySpec
import java.util.HashMap

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Static helpers for encryption, parcels and error messages, together with a set of abstract
 * callbacks.
 */
public abstract class b_2 {

    companion object {
        /**
         * Loads the network error messages from resources and builds the error types from them.
         */
        @JvmStatic
        fun loadNetErrorTypes(context: ContextWrapper) {
            // All thirteen message strings are assigned before any constructor call below, because
            // each NetErrorType is given the message value current at that point. Calling it again
            // after a configuration change reloads the strings and rebuilds every constant.
            NetErrorType.ERR_MSG_UNKNOWN = context.getString(R.string.err_msg_unknown)
            NetErrorType.ERR_MSG_NEED_INIT = context.getString(R.string.err_msg_need_init)
            NetErrorType.ERR_MSG_NETWORK = context.getString(R.string.err_msg_network)
            NetErrorType.ERR_MSG_EXECUTION = context.getString(R.string.err_msg_execution)
            NetErrorType.ERR_MSG_REQUEST_HTTP = context.getString(R.string.err_msg_request_http)
            NetErrorType.ERR_MSG_REQUEST_BODY_ENCODE = context.getString(R.string.err_msg_request_body_encode)
            NetErrorType.ERR_MSG_REQUEST_URL_ENCODE = context.getString(R.string.err_msg_request_url_encode)
            NetErrorType.ERR_MSG_REQUEST_TIMEOUT = context.getString(R.string.err_msg_request_timeout)
            NetErrorType.ERR_MSG_RESULT_HTTP = context.getString(R.string.err_msg_result_http)
            NetErrorType.ERR_MSG_RESULT_NOT_JSON = context.getString(R.string.err_msg_result_not_json)
            NetErrorType.ERR_MSG_RESULT_FORMAT = context.getString(R.string.err_msg_result_format)
            NetErrorType.ERR_MSG_RESULT_NO_CODE = context.getString(R.string.err_msg_result_no_code)
            NetErrorType.ERR_MSG_RESULT_STATUS = context.getString(R.string.err_msg_result_status)
            // Built-in error types
            NetErrorType.UNKNOWN = NetErrorType(-1, "UNKNOWN", NetErrorType.ERR_MSG_UNKNOWN)
            // The general failures take codes -1 to -4. The name string can differ from the field
            // name, so INITIALIZATION is named NEED_INIT and NETWORK_UNREACHABLE is named NETWORK.
            NetErrorType.INITIALIZATION = NetErrorType(-2, "NEED_INIT", NetErrorType.ERR_MSG_NEED_INIT)
            NetErrorType.NETWORK_UNREACHABLE = NetErrorType(-3, "NETWORK", NetErrorType.ERR_MSG_NETWORK)
            NetErrorType.EXECUTION = NetErrorType(-4, "EXECUTION", NetErrorType.ERR_MSG_EXECUTION)

            // Request errors: -100 to -103
            NetErrorType.REQ_HTTP = NetErrorType(-100, "REQUEST_HTTP", NetErrorType.ERR_MSG_REQUEST_HTTP)
            NetErrorType.REQ_BODY_ENCODE = NetErrorType(-101, "REQUEST_BODY_ENCODE", NetErrorType.ERR_MSG_REQUEST_BODY_ENCODE)
            NetErrorType.REQ_URL_ENCODE = NetErrorType(-102, "REQUEST_URL_ENCODE", NetErrorType.ERR_MSG_REQUEST_URL_ENCODE)
            NetErrorType.REQ_TIMEOUT = NetErrorType(-103, "REQUEST_TIMEOUT", NetErrorType.ERR_MSG_REQUEST_TIMEOUT)

            // Response errors: -200 to -204
            NetErrorType.RES_HTTP = NetErrorType(-200, "RESULT_HTTP", NetErrorType.ERR_MSG_RESULT_HTTP)
            NetErrorType.RES_BODY_DECODE = NetErrorType(-201, "RESULT_NOT_JSON", NetErrorType.ERR_MSG_RESULT_NOT_JSON)
            NetErrorType.RES_BODY_FORMAT = NetErrorType(-202, "RESULT_FORMAT", NetErrorType.ERR_MSG_RESULT_FORMAT)
            NetErrorType.RES_BODY_NO_CODE = NetErrorType(-203, "RESULT_NO_CODE", NetErrorType.ERR_MSG_RESULT_NO_CODE)
            NetErrorType.RES_BODY_STATUS = NetErrorType(-204, "RESULT_STATUS", NetErrorType.ERR_MSG_RESULT_STATUS)
        }
        /**
         * Appends [map] to [buffer] as a JSON object of quoted strings; null values become `null`.
         */
        @JvmStatic
        public fun r(buffer: StringBuilder, map: HashMap<String, String?>) {
            buffer.append("{")
            // The flag turns true after the first entry, so only later entries get a leading
            // comma. An empty map gives {}, and a map with a→"1" and b→null gives
            // {"a":"1","b":null}, with entries in HashMap iteration order.
            var comma = false

            for (key in map.keys) {
                if (comma)
                    buffer.append(",")
                comma = true
                // A key that is present with a null value is written as a bare null, not as a
                // quoted string.
                val value = map[key]
                buffer.append("\"")
                appendEscaped(buffer, key)
                buffer.append("\":")
                if (value == null)
                    buffer.append("null")
                else {
                    buffer.append("\"")
                    appendEscaped(buffer, value)
                    buffer.append("\"")
                }
            }
            buffer.append("}")
        }
        private fun appendEscaped(buffer: StringBuilder, text: String) {
            for (ch in text) {
                when {
                    ch == '"' || ch == '\\' -> buffer.append('\\').append(ch)
                    ch < ' ' -> buffer.append(String.format("\\u%04x", ch.code))
                    else -> buffer.append(ch)
                }
            }
        }
        /**
         * Returns the Firebase Messaging shared preferences, preferring the application context.
         */
        @JvmStatic
        public fun i(context: Context) : SharedPreferences {
            // Falls back to the given context when no application context is returned, so the
            // preferences can still be opened.
            var applicationContext = context.getApplicationContext()
            if (applicationContext == null) applicationContext = context

            // Every caller gets the same private preferences file under this fixed name.
            return applicationContext!!.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        }
        /**
         * Returns the name of a service status code.
         */
        @JvmStatic
        fun j(statusCode: Int): String {
            // Codes not listed fall through to the message text. For example, 9 gives "unknown
            // status code: 9".
            return when (statusCode) {
                16 -> "CANCELED"
                14 -> "INTERRUPTED"
                17 -> "API_NOT_CONNECTED"
                22 -> "RECONNECTION_TIMED_OUT"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                18 -> "DEAD_CLIENT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                13 -> "ERROR"
                15 -> "TIMEOUT"
                19 -> "REMOTE_EXCEPTION"
                10 -> "DEVELOPER_ERROR"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                0 -> "SUCCESS"
                -1 -> "SUCCESS_CACHE"
                else -> "unknown status code: $statusCode"
            }
        }
        /**
         * Reads a parcelable written by [s], or null if none was written.
         */
        @JvmStatic
        fun b(data: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Consumes the int flag written by s. A non-zero flag means a value follows, and
            // creator must match the type that s wrote, or the parcel is read wrongly.
            if (data!!.readInt() != 0) return creator.createFromParcel(data)
            return null
        }
        /**
         * Writes a presence flag followed by [value], if it is not null.
         */
        @JvmStatic
        fun s(dest: Parcel, value: Parcelable?, flags: Int) {
            if (value != null) {
                // Flag 1 is written before the value, so b knows to call createFromParcel.
                dest.writeInt(1)
                value.writeToParcel(dest, flags)
            } else {
                // Only the 0 flag is written, so b reads a single int and returns null.
                dest.writeInt(0)
            }
        }
        /**
         * Throws if a provider method returned null.
         */
        @JvmStatic
        public fun d(_instance: Any?) {
            // A non-null result passes through with no effect.
            if (_instance == null) {
                throw NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
        }
        @JvmField
        var a : SharedPreferences? = null
        /**
         * Encrypts a byte array with the DGP RSA public key.
         *
         * @param value the array to encrypt
         *
         * @return the encrypted array
         */
        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun a(value: ByteArray): ByteArray {
            // Both key parts are parsed as decimal strings, and the public key is rebuilt on every
            // call.
            val modulus = BigInteger(DgpConstants.DGP_RSA_MODULUS)
            val publicExponent = BigInteger(DgpConstants.DGP_RSA_PUBLIC_EXPONENT)
            val keySpec = RSAPublicKeySpec(modulus, publicExponent)
            val key = KeyFactory.getInstance("RSA").generatePublic(keySpec)
            // With PKCS#1 v1.5 padding, the input can be at most the modulus length in bytes minus
            // 11. Longer input makes doFinal throw IllegalBlockSizeException.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // The output is always as long as the modulus in bytes, whatever the input length.
            return cipher.doFinal(value)
        }
    }
    public abstract fun l()
    /**
     * Reports a failure with a message and its cause.
     */
    public abstract fun c(message: String?, t: Throwable?)
    public  abstract fun n()
 }
