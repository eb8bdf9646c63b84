/*
 * Collects stateless static helpers in a companion object next to a set of abstract callbacks that
 * subclasses supply. m must run before the NetErrorType constants are used, because it loads their
 * message strings first and then builds each constant from them. g, h, k and f format dates: f
 * picks h or k for each end of a range, and g does the same for a single instant. s and b form a
 * pair that writes and reads a nullable parcelable behind an int flag, so reads must follow the
 * order of the writes. The other helpers build JSON text, start an activity, open preferences,
 * name status codes, check provider results, build a credential and RSA-encrypt bytes.
 */
package com.google.mlkit.vision.common.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.util.Pair

import app.AppUpdateListener
import app.net.core.NetErrorType

import com.branelin.usagetracking.InvitationActivity
import com.branelin.usagetracking.LogPrefixIntentInitializer
import com.google.android.material.datepicker.X_2
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest
import com.quavatix.usagemonitor.android.dgp.DgpConstants

import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPublicKeySpec
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Static helpers for encryption, parcels, credential bundles, date formatting and
 * error messages, together with a set of abstract callbacks.
 */
public abstract class b_2 {

    companion object {
        /**
         * Loads the network error messages from resources and builds the error types from them.
         */
        @JvmStatic
        fun m(context: ContextWrapper) {
            // All thirteen message strings are assigned before any constructor call below, because
            // each NetErrorType is given the message value current at that point. Calling m again
            // after a configuration change reloads the strings and rebuilds every constant.
            NetErrorType.ERR_MSG_UNKNOWN = context.getString(2131821217)
            NetErrorType.ERR_MSG_NEED_INIT = context.getString(2131821218)
            NetErrorType.ERR_MSG_NETWORK = context.getString(2131821219)
            NetErrorType.ERR_MSG_EXECUTION = context.getString(2131821220)
            NetErrorType.ERR_MSG_REQUEST_HTTP = context.getString(2131821221)
            NetErrorType.ERR_MSG_REQUEST_BODY_ENCODE = context.getString(2131821222)
            NetErrorType.ERR_MSG_REQUEST_URL_ENCODE = context.getString(2131821223)
            NetErrorType.ERR_MSG_REQUEST_TIMEOUT = context.getString(2131821224)
            NetErrorType.ERR_MSG_RESULT_HTTP = context.getString(2131821225)
            NetErrorType.ERR_MSG_RESULT_NOT_JSON = context.getString(2131821226)
            NetErrorType.ERR_MSG_RESULT_FORMAT = context.getString(2131821227)
            NetErrorType.ERR_MSG_RESULT_NO_CODE = context.getString(2131821228)
            NetErrorType.ERR_MSG_RESULT_STATUS = context.getString(2131821229)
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
         * Starts [InvitationActivity] with an intent prepared for [logPrefix], fading between the screens.
         */
        @JvmStatic
        public fun p(activity: Activity, logPrefix: String) {
            // The initializer fills in the intent before it is started, so whatever it adds for
            // logPrefix reaches InvitationActivity.
            val initializer = LogPrefixIntentInitializer(logPrefix)
            val intent = Intent(activity.applicationContext, InvitationActivity::class.java)
            initializer.invoke(intent)
            activity.startActivity(intent)
            // This must follow startActivity directly, because it only affects the transition that
            // was just started.
            activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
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
                buffer.append(key)
                buffer.append("\":")
                if (value == null)
                    buffer.append("null")
                else {
                    buffer.append("\"")
                    buffer.append(value)
                    buffer.append("\"")
                }
            }
            buffer.append("}")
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
         * Formats [time] as month and day if it falls in the current year, else as a full date.
         */
        @JvmStatic
        fun g(time: Long): String? {
            // Only the YEAR fields are compared. If the instant shares its year with the calendar
            // from X_2.h(), the shorter month-and-day form from h is used. Otherwise k is used,
            // which includes the year.
            val today = X_2.h()
            val date = X_2.i(null)
            date.setTimeInMillis(time)
            return if (today.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
                h(time, Locale.getDefault())
            } else {
                k(time, Locale.getDefault())
            }
        }
        /**
         * Formats [timeInUtc] as a full date with year.
         */
        @JvmStatic
        fun k(timeInUtc: Long, locale: Locale?): String? {
            // From API 24 the pattern string yMMMd is passed to X_2.c. Older versions use the
            // locale's MEDIUM date style.
            if (if (Build.VERSION.SDK_INT >= 24) true else false) {
                return X_2.c("yMMMd", locale).format(Date(timeInUtc))
            } else {
                val dateFormat = X_2.g(
                    DateFormat.MEDIUM,
                    locale
                )
                return dateFormat.format(Date(timeInUtc))
            }
        }
        /**
         * Formats [timeInUtc] as month and day without the year.
         */
        @JvmStatic
        fun h(timeInUtc: Long, locale: Locale?): String? {
            if (if (Build.VERSION.SDK_INT >= 24) true else false) {
                return X_2.c("MMMd", locale).format(Date(timeInUtc))
            } else {
                // Start from the MEDIUM date format and cut the year out of its pattern
                val dateFormat = X_2.g(
                    DateFormat.MEDIUM,
                    locale
                ) as SimpleDateFormat
                // The pattern is only rewritten and never rebuilt from scratch, so the locale's
                // order of the remaining fields is kept.
                var skeleton: String = dateFormat.toPattern()
                val yearPosition: Int =
                    X_2.b(1, 0, skeleton, "yY")
                // Nothing is cut when the returned position is not inside the pattern, and the
                // MEDIUM pattern is then applied unchanged.
                if (yearPosition < skeleton.length) {
                    val monthDayPosition: Int =
                        X_2.b(
                            1,
                            yearPosition,
                            skeleton,
                            "EMd"
                        )
                    // This search runs in the opposite direction from the year position. A comma
                    // is added to the characters it looks for only when the forward search ended
                    // inside the pattern.
                    val yearSeparatorPosition: Int =
                        X_2.b(
                            -1,
                            yearPosition,
                            skeleton,
                            if (monthDayPosition < skeleton.length) "EMd," else "EMd"
                        )
                    // The cut runs from just after yearSeparatorPosition up to but not including
                    // monthDayPosition. For example, positions 4 and 9 take characters 5 through
                    // 8.
                    val separator = skeleton.substring(yearSeparatorPosition + 1, monthDayPosition)
                    // Every occurrence of that text is replaced by one space. The result is then
                    // trimmed of leading and trailing spaces and control characters.
                    skeleton = skeleton.replace(separator, " ").trim { it <= ' ' }
                }
                dateFormat.applyPattern(skeleton)
                return dateFormat.format(Date(timeInUtc))
            }
        }
        /**
         * Returns the formatted start and end of a date range; the start and end date are formatted
         * according to their relation to the current year and to the year that the range spans.
         *
         * @param startAt   starting timestamp (millis UTC) of the range, or null.
         * @param endAt     ending timestamp (millis UTC) of the range, or null.
         *
         * @return the formatted start and end; both are null if both dates are null.
         */
        @JvmStatic
        fun f(startAt: Long?, endAt: Long?): Pair<String?, String?> {
            // When only one end is given, that end goes through g on its own and the other stays
            // null. A range with no ends gives a Pair of two nulls.
            val start: String?
            val end: String?
            if (startAt == null && endAt == null) {
                start = null
                end = null
            } else if (startAt == null) {
                start = null
                end = g(endAt!!)
            } else if (endAt == null) {
                start = g(startAt!!)
                end = null
            } else {
                // The year is written once, at the end of the range, when both ends share a year
                // other than the current one. Both ends drop the year when they fall in the
                // current year. Both ends keep it when the years differ. For example, ends in the
                // same earlier year Y give the start from h and the end from k.
                val default = X_2.h()

                val startCalendar = X_2.i(null)
                startCalendar.timeInMillis = startAt
                val endCalendar = X_2.i(null)
                endCalendar.timeInMillis = endAt
                val sameYear = startCalendar[Calendar.YEAR] == endCalendar[Calendar.YEAR]
                if (sameYear) {
                    if (startCalendar[Calendar.YEAR] == default[Calendar.YEAR]) {
                        start = h(startAt, Locale.getDefault())
                        end = h(endAt, Locale.getDefault())
                    } else {
                        start = h(startAt, Locale.getDefault())
                        end = k(endAt, Locale.getDefault())
                    }
                } else {
                    start = k(
                        startAt,
                        Locale.getDefault()
                    )
                    end = k(endAt, Locale.getDefault())
                }
            }
            // The first value is always the start and the second is always the end, even if either
            // is null.
            return Pair.create(start, end)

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
        /**
         * Builds a Google ID token credential from its bundle; any failure is wrapped.
         */
        @JvmStatic
        @Throws(com.google.android.libraries.identity.googleid.c::class)
        fun e(data: Bundle): com.google.android.libraries.identity.googleid.b_2 {
            // The ID and ID token are required: a missing one fails the !! check. The display
            // name, family name, given name, picture URI and phone number may be null. From API 33
            // the picture is read through a_2.b and cast to Uri?, and before that through
            // getParcelable with its bundle key.
            return try {
                com.google.android.libraries.identity.googleid.b_2(
                    data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")!!,
                    data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")!!,
                    data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME"),
                    data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME"),
                    data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME"),
                    if (Build.VERSION.SDK_INT >= 33) (androidx.compose.ui.text.input.a_2.b(data) as Uri?)
                    else data.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI"),
                    data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                )
            } catch (e: Exception) {
                // Any Exception, including a missing required field, reaches the caller as c, with
                // the original exception as its cause.
                throw com.google.android.libraries.identity.googleid.c(e)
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
    public abstract fun o(request: FetchEligibleCampaignsRequest)
    /**
     * Reports a failure with a message and its cause.
     */
    public abstract fun c(message: String?, t: Throwable?)
    public  abstract fun n()
    public abstract fun q(info: com.google.android.play.core.appupdate.c, listener: AppUpdateListener)
 }
