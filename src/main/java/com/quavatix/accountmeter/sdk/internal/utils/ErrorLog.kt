/*
 * Collects error records as JSON objects in an in-memory array until drainBuffer hands them over
 * and resets it. Each record holds a formatted time and a message. When an exception is given, the
 * record also holds the exception's class and message followed by one string per stack frame. The
 * time comes from ClockSync once the SDK is activated and drift has been applied; otherwise it
 * comes from the device clock. Every access to the buffer locks on the object.
 */
package com.quavatix.accountmeter.sdk.internal.utils

import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

object ErrorLog {
    private var buffer = JSONArray()


    private fun stackTraceToJson(e: Exception): JSONArray {
        val json = JSONArray()
        val stack = e.stackTrace
        json.put("${e.javaClass.name}: ${e.message}")
        for (i in stack.indices) {
            // Each frame is rendered as class.method (file:line). The first array element is
            // always the exception header.
            json.put("${stack[i].className}.${stack[i].methodName} (${stack[i].fileName}:${stack[i].lineNumber})")
        }
        return json
    }

    /**
     * Entries are copied out under the lock and an empty array is swapped in, so records added
     * afterwards land in the fresh buffer.
     */
    fun drainBuffer(): JSONArray {
        val retVal = JSONArray()
        synchronized(this) {
            val length = buffer.length()
            for (i in 0..<length) {
                try {
                    retVal.put(buffer.get(i))
                } catch (e: JSONException) {
                }
            }
            buffer = JSONArray()
        }

        return retVal
    }

    fun record(message: String, e: Exception?) {
        try {
            val obj = JSONObject()
            if (e != null) {
                obj.put("stacktrace", stackTraceToJson(e))
            }

            val settings = InternalSettings2.store
            // The cast assumes the settings store is a PersistentStore; any other type would throw
            // ClassCastException.
            val isActivated = (settings as PersistentStore).getBoolean("sdkActivated")

            if (!isActivated || !ClockSync.driftApplied) {
                obj.put("time", TimestampFormatter.format2(Date()))
            } else {
                obj.put("time", TimestampFormatter.format2(ClockSync.currentTime().date))
            }

            obj.put("message", message)
            synchronized(this) { buffer.put(obj) }

            if (e != null) {
                AMLog.logE(message + " " + e.message)
            } else {
                AMLog.logE(message)
            }

        } catch (e: JSONException) {}
    }

    /**
     * Caps the buffer per drain. Sizes 0 to 9 record normally, and size 10 adds one notice, making
     * eleven entries. Beyond that nothing is stored until drainBuffer empties the buffer.
     */
    fun recordLimited(message: String, e: Exception?) {
        val bufferSize = synchronized(this) { buffer.length() }

        if (bufferSize < 10) {
            record(message, e)
        } else if (bufferSize == 10) {
            record("Maximum error count exceeded. No more errors will be reported in this DGP.", null)
        }
    }
}
