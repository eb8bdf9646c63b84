/*
 * Parses the v1/message_list answer into Messages for loadMessages' response callback; every
 * message starts unread (the read markers are merged in afterwards).
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.net.IndexFunction
import com.branelin.usagetracking.app.net.JsonArrayParser
import com.branelin.usagetracking.data.obj.Message
import org.json.JSONObject

class MessageListResponseWrapper(func: Function3<*, *, *, *>) : JsonArrayParser(func) {
    override fun parse(obj: JSONObject): Any? = Message(
        obj.getString("m_id"), obj.optInt("type"), obj.optString("title"), obj.optString("brief"),
        obj.optString("content"), obj.optString("datetime"), DateFormats.parseDateTime(obj.optString("datetime")), false
    )

    override fun createArray(size: Int, init: IndexFunction): Array<Any?> {
        @Suppress("UNCHECKED_CAST")
        return (arrayOfNulls<Message>(size) as Array<Any?>).also { array ->
            for (i in 0 until size) {
                array[i] = init.invoke(i)
            }
        }
    }
}
