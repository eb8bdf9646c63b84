/*
 * Gathers static helpers for several jobs: reading length-prefixed fields from a Parcel, loading
 * and saving localized string JSON in app-private directories, sending analytics events, decoding
 * a JWT body and building log tags. All Parcel readers
 * follow one protocol. Each field starts with a header int whose upper half, or the int after it,
 * gives the field's byte size, and a size of 0 stands for null. After reading, each reader moves
 * the position to start plus size so the next header lines up. readObjectHeader returns an end
 * position, and validateReadEnd checks it after the last field is read. String files are read as
 * raw bytes and turned into a JSONObject (the usage monitor's AppStringJsonParser splits them).
 */
package R

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.collection.ArrayMap
import com.branelin.usagetracking.app.AnalyticsTracker
import com.branelin.usagetracking.util.PermissionUtils
import com.branelin.usagetracking.util.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.strings.AppString
import com.quavatix.usagemonitor.android.strings.StringStore
import com.quavatix.usagemonitor.android.utils.RMLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Locale
import java.util.concurrent.Callable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

public abstract class ParcelJsonUtils {
	public abstract val name: String

	public abstract fun onStart()

	public abstract fun onStop()

	public abstract fun attachListener(listener: Preconditions)

	public companion object {
		@JvmField
		public var strings: Array<String>? = null

		@JvmStatic
		fun setAnalyticsUserProperty(name: String, value: String) {
			// The !! throws NullPointerException when no AnalyticsTracker instance exists yet.
			AnalyticsTracker.instance!!.logEvent(name, value)
		}

		@JvmStatic
		fun logAnalyticsEvent(event: String, bundle: Bundle?) {
			// Sends the same event to three sinks in turn; only the last receives a plain map
			// instead of the Bundle.
			val tracker = AnalyticsTracker.instance!!
			tracker.firebaseAnalytics.logEvent(event, bundle)
			tracker.appEventsLogger.logEvent(event, bundle)
			val params: HashMap<String, Any>?
			if (bundle != null) {
				params = HashMap()
				for (key in bundle.keySet()) {
					// Null Bundle values are stored as the string "null", so every key in params
					// has a non-null value; a null bundle sends null params instead of an empty
					// map.
					params[key] = bundle.get(key) ?: "null"
				}
			} else {
				params = null
			}
			val applicationContext = tracker.application.applicationContext
			tracker.appsFlyer.logEvent(applicationContext, event, params)
		}

		/**
		 * Returns 0 when the device is deactivated, the user is not registered or the terms are not agreed,
		 * 3 when the SDK is not activated, 2 when it is activated and the accessibility service runs, else 1.
		 */
		@JvmStatic
		public fun getSdkState(context: Context, userAccount: String): Int {
			val state: Int
			// All four account checks must pass or the state is 0; for example, unagreed terms
			// give 0 even with every permission granted.
			if (!UMSDK.isDeviceDeactivated() && UMSDK.isUserRegistered() && PermissionUtils.matchesDisplayName(userAccount) && UMSDK.areTermsAgreed()) {
				// With a missing permission the state falls to 1 without the SDK's activation
				// being checked.
				if (PermissionUtils.hasAllAndroidPermissions(context) && PermissionUtils.isAccessibilityGranted() && PermissionUtils.isUsageStatsGranted()) {
					if (!UMSDK.isSDKActivated()) {
						state = 3
					} else if (UMSDK.isSDKActivated() && UMSDK.isAccessibilityServiceRunning()) {
						state = 2
					} else {
						state = 1
					}
				} else {
					state = 1
				}
			} else {
				state = 0
			}
			return state
		}

		@JvmStatic
		fun readBigDecimal(header: Int, parcel: Parcel): BigDecimal? {
			// The size is read before start is recorded, because when it comes from an extra int
			// that int must lie before start.
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			val unscaledValue = parcel.createByteArray()
			val scale = parcel.readInt()
			// Skipping to start + length rather than trusting the reads keeps the position right
			// even if the field holds padding or trailing bytes.
			parcel.setDataPosition(start + length)
			return BigDecimal(BigInteger(unscaledValue), scale)
		}

		@JvmStatic
		fun readBoolean(header: Int, parcel: Parcel): Boolean {
			readAndCheckSize(parcel, header, 4)
			// Any non-zero int reads as true.
			return parcel.readInt() != 0
		}

		@JvmStatic
		fun readBooleanObject(header: Int, parcel: Parcel): Boolean? {
			val length = readSize(header, parcel)
			if (length == 0) {
				return null
			}
			// checkSize is used here because the size has already been read; a size of 8 would
			// throw with the text "Expected size 4 got 8 (0x8)".
			checkSize(parcel, length, 4)
			return parcel.readInt() != 0
		}

		@JvmStatic
		fun readDoubleObject(header: Int, parcel: Parcel): Double? {
			val length = readSize(header, parcel)
			if (length == 0) {
				return null
			}
			checkSize(parcel, length, 8)
			return parcel.readDouble()
		}

		@JvmStatic
		fun readFloat(header: Int, parcel: Parcel): Float {
			readAndCheckSize(parcel, header, 4)
			return parcel.readFloat()
		}

		@JvmStatic
		fun readBinder(header: Int, parcel: Parcel): IBinder? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// The null check comes after start is captured but before any read, so a null field
			// leaves the position just past its size.
			val binder = parcel.readStrongBinder()
			parcel.setDataPosition(start + length)
			return binder
		}

		@JvmStatic
		public fun readBundle(header: Int, parcel: Parcel): Bundle? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			val bundle = parcel.readBundle()
			parcel.setDataPosition(start + length)
			return bundle
		}

		@JvmStatic
		fun readByteArray(header: Int, parcel: Parcel): ByteArray? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			val bytes = parcel.createByteArray()
			parcel.setDataPosition(start + length)
			return bytes
		}

		@JvmStatic
		public fun readInt(header: Int, parcel: Parcel): Int {
			readAndCheckSize(parcel, header, 4)
			return parcel.readInt()
		}

		@JvmStatic
		public fun readIntegerObject(header: Int, parcel: Parcel): Int? {
			val length = readSize(header, parcel)
			if (length == 0) {
				return null
			}
			checkSize(parcel, length, 4)
			return parcel.readInt()
		}

		@JvmStatic
		fun readLong(header: Int, parcel: Parcel): Long {
			readAndCheckSize(parcel, header, 8)
			return parcel.readLong()
		}

		@JvmStatic
		fun readLongObject(header: Int, parcel: Parcel): Long? {
			val length = readSize(header, parcel)
			if (length == 0) {
				return null
			}
			checkSize(parcel, length, 8)
			return parcel.readLong()
		}

		/** The size sits in the upper half of the header, or in the next int when that half is 0xFFFF. */
		@JvmStatic
		fun readSize(header: Int, parcel: Parcel): Int {
			// The mask keeps the upper 16 bits. For example, header 0x0008xxxx gives size 8, while
			// 0xFFFFxxxx makes the next int the size.
			return if ((header and 0xffff.inv()) != -65536) (header shr 16) and 65535 else parcel.readInt()
		}

		@JvmStatic
		fun skipField(header: Int, parcel: Parcel) {
			val length = readSize(header, parcel)
			parcel.setDataPosition(parcel.dataPosition() + length)
		}

		@JvmStatic
		fun checkSize(parcel: Parcel, size: Int, expected: Int) {
			if (size != expected) {
				val hexSize = Integer.toHexString(size)
				throw SafeParcelReader.ParseException("Expected size " + expected + " got " + size + " (0x" + hexSize + ")", parcel)
			}
		}

		@JvmStatic
		fun readAndCheckSize(parcel: Parcel, header: Int, expected: Int) {
			val size = readSize(header, parcel)
			if (size != expected) {
				val hexSize = Integer.toHexString(size)
				throw SafeParcelReader.ParseException("Expected size " + expected + " got " + size + " (0x" + hexSize + ")", parcel)
			}
		}

		@JvmStatic
		fun objectsEqual(obj: Any?, obj2: Any?): Boolean {
			// Both null gives true through ===. One null gives false without calling equals.
			return obj === obj2 || obj != null && obj == obj2
		}

		@JvmStatic
		public fun readObjectHeader(parcel: Parcel): Int {
			// The size is decoded before the header's lower half is checked, so an extended size
			// int is consumed even when the check then throws.
			val header = parcel.readInt()
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if ((header and 0xffff) != 0x4f45) {
				throw SafeParcelReader.ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
			}
			val end = length + start
			// end < start catches int overflow from a huge or negative size. For example, start
			// 100 with size 40 gives end 140, which must not exceed dataSize.
			if (end < start || end > parcel.dataSize()) {
				throw SafeParcelReader.ParseException("Size read is invalid start=$start end=$end", parcel)
			}
			return end
		}

		@JvmStatic
		fun readIntArray(header: Int, parcel: Parcel): IntArray? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// Same null and size protocol as the other array readers; only the element decoding
			// differs.
			val createIntArray = parcel.createIntArray()
			parcel.setDataPosition(start + length)
			return createIntArray
		}

		@JvmStatic
		fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// The creator reads the object's content, and the position is then forced to the
			// field's end whatever the creator consumed.
			val parcelable = creator.createFromParcel(parcel)
			parcel.setDataPosition(start + length)
			return parcelable
		}

		@JvmStatic
		public fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// createTypedArray uses the given creator for each element; the protocol's null and
			// end handling matches readTypedList.
			val array = parcel.createTypedArray(creator)
			parcel.setDataPosition(start + length)
			return array
		}

		@JvmStatic
		fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// Builds the list with the given creator; a size of 0 returns null, not an empty list.
			val list = parcel.createTypedArrayList(creator)
			parcel.setDataPosition(start + length)
			return list
		}

		@JvmStatic
		fun readString(header: Int, parcel: Parcel): String? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// Reads the string then jumps to start + length, the same as the other variable-size
			// readers.
			val string = parcel.readString()
			parcel.setDataPosition(start + length)
			return string
		}

		@JvmStatic
		public fun readStringArray(header: Int, parcel: Parcel): Array<String>? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// A size of 0 gives null, so an empty array on the wire still needs a non-zero size.
			val stringArray = parcel.createStringArray()
			parcel.setDataPosition(start + length)
			return stringArray
		}

		@JvmStatic
		public fun readStringList(header: Int, parcel: Parcel): ArrayList<String>? {
			val length = readSize(header, parcel)
			val start = parcel.dataPosition()
			if (length == 0) {
				return null
			}
			// Same protocol as readStringArray, returning an ArrayList instead.
			val stringList = parcel.createStringArrayList()
			parcel.setDataPosition(start + length)
			return stringList
		}

		@JvmStatic
		fun logDebug(tag: String, template: String, arg: Any?) {
			val fullTag = buildLogTag(tag)
			// The message is formatted only when the tag is enabled for DEBUG, so a disabled tag
			// costs no formatting.
			if (Log.isLoggable(fullTag, Log.DEBUG)) {
				Log.d(fullTag, String.format(template, arg))
			}
		}

		@JvmStatic
		fun logError(ex: Exception, tag: String, message: String) {
			val fullTag = buildLogTag(tag)
			// The exception is passed to Log.e, so its stack trace is logged along with the
			// message.
			if (Log.isLoggable(fullTag, Log.ERROR)) {
				Log.e(fullTag, message, ex)
			}
		}

		/** Below API 26 log tags are cut to 23 characters. */
		@JvmStatic
		fun buildLogTag(tag: String): String {
			// The 9-character "TRuntime." prefix leaves 14 characters for tag, so
			// "JobInfoScheduler" becomes "TRuntime.JobInfoSchedul". Log.isLoggable throws on
			// longer tags on those releases.
			return if (Build.VERSION.SDK_INT < 26) {
				var trimmed = "TRuntime.$tag"
				if (trimmed.length > 23) {
					trimmed = trimmed.substring(0, 23)
				}
				trimmed
			} else {
				"TRuntime.$tag"
			}
		}

		@JvmStatic
		public fun validateReadEnd(end: Int, parcel: Parcel) {
			// Fails whenever the position is not exactly at end, after reading too little as well
			// as too much.
			if (parcel.dataPosition() != end) {
				throw SafeParcelReader.ParseException("Overread allowed size end=$end", parcel)
			}
		}

		/**
		 * Decodes the body of a Base64 encoded JWT into a map.
		 * Returns an empty map when the token cannot be decoded or parsed.
		 */
		@JvmStatic
		public fun parseJwtPayload(jwt: String): Map<String, Any?> {
			Preconditions.checkNotEmpty(jwt)
			// For "a.b.c", jwtParts[1] is "b", the middle part that is decoded; the signature part
			// is never looked at.
			val jwtParts = jwt.split(".")
			if (jwtParts.size < 2) {
				Log.e("FirebaseAppCheck", "Invalid token (too few subsections):\n$jwt")
				return emptyMap()
			}
			try {
				// URL_SAFE with NO_PADDING matches the unpadded URL-safe alphabet that JWT parts
				// use.
				val data = Base64.decode(jwtParts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
				val decodedData = String(data, Charsets.UTF_8)
				if (TextUtils.isEmpty(decodedData)) {
					return emptyMap()
				}
				try {
					val jsonObject = JSONObject(decodedData)
					// On success the whole body becomes a nested map built by toMap.
					return if (jsonObject !== JSONObject.NULL) toMap(jsonObject)
					else emptyMap()
				} catch (jsonException: Exception) {
					// The token body is valid Base64 but isn't JSON.
					if (Log.isLoggable("FirebaseAppCheck", Log.DEBUG)) {
						Log.d("FirebaseAppCheck", "Failed to parse JSONObject into Map:\n$jsonException")
					}
					return emptyMap()
				}

			} catch (illegalArgumentException: IllegalArgumentException) {
				Log.e("FirebaseAppCheck", "Unable to decode token (not valid Base64):\n$illegalArgumentException")
				return emptyMap()
			} catch (runtimeException: UnsupportedEncodingException) {
				Log.e("FirebaseAppCheck", "Unable to decode token (charset unknown):\n$runtimeException")
				return emptyMap()
			}

		}

		@JvmStatic
		@Throws(JSONException::class)
		fun toMap(jsonObj: JSONObject): ArrayMap<String, Any?> {
			// Recurses into nested objects and arrays, so the result holds only maps, lists,
			// primitives and null. JSON null values become Kotlin null.
			val map = ArrayMap<String, Any?>()
			val keys = jsonObj.keys()
			while (keys.hasNext()) {
				val k: String = keys.next()
				var `val`: Any? = jsonObj.get(k)
				if (`val` is JSONArray) {
					`val` = toList(`val`)
				} else if (`val` is JSONObject) {
					`val` = toMap(`val`)
				} else if (`val` == JSONObject.NULL) {
					`val` = null
				}
				map.put(k, `val`)
			}
			return map
		}

		@JvmStatic
		@Throws(JSONException::class)
		fun toList(array: JSONArray): ArrayList<Any?> {
			// Keeps element order; nested arrays and objects are converted through toList and
			// toMap.
			val list = ArrayList<Any?>()
			for (i in 0 until array.length()) {
				var `val`: Any? = array.get(i)
				if (`val` is JSONArray) {
					`val` = toList(`val`)
				} else if (`val` is JSONObject) {
					`val` = toMap(`val`)
				}
				list.add(`val`)
			}
			return list
		}
	}
}
