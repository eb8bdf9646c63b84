/*
 * Reduces each JSON object of a member list to its member id string and supplies a String-typed
 * array that createArray fills by index through init.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.net.IndexFunction
import com.branelin.usagetracking.app.net.JsonArrayParser
import org.json.JSONObject

class MemberIdParser(func: Function3<*, *, *, *>) : JsonArrayParser(func) {
    override fun parse(obj: JSONObject): Any? {
        // Unlike the optional reads elsewhere, getString throws JSONException when "m_id" is
        // absent.
        return obj.getString("m_id")
    }

    override fun createArray(size: Int, init: IndexFunction): Array<Any?> {
        // The array's runtime type is String[], so init must return String or null.
        @Suppress("UNCHECKED_CAST")
        return (arrayOfNulls<String>(size) as Array<Any?>).also { array ->
            for (i in 0 until size) {
                array[i] = init.invoke(i)
            }
        }
    }

}
