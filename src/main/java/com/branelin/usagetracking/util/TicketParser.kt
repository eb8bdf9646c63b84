/*
 * Turns one JSON object from a ticket list into a Ticket and supplies a Ticket-typed array for
 * results. parse reads two date strings into epoch milliseconds and copies the remaining fields
 * with lenient defaults. createArray sizes the array and fills each slot by calling init with its
 * index.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.net.IndexFunction
import com.branelin.usagetracking.app.net.JsonArrayParser
import com.branelin.usagetracking.data.obj.Ticket
import org.json.JSONObject

class TicketParser(func: Function3<*, *, *, *>) : JsonArrayParser(func) {
    override fun parse(obj: JSONObject): Any? {
        // Both timestamps start at -1. A thrown exception leaves -1, while a parse that returns
        // null stores 0, so the two outcomes stay distinguishable.
        var start = -1L
        var end = -1L

        // 解析 start_date
        try {
            val f = DateFormats.DATE_DAY_TIME_WO_SEC
            start = f.parse(obj.getString("start_date"))?.time ?: 0L
        } catch (ignored: Exception) {
            // keeps -1 when the date is missing or invalid
        }

        // 解析 end_date
        try {
            val f = DateFormats.DATE_DAY_TIME_WO_SEC
            end = f.parse(obj.getString("end_date"))?.time ?: 0L
        } catch (ignored: Exception) {
            // keeps -1 when the date is missing or invalid
        }

        // These fields use optString and optInt, so a missing key yields the library default
        // instead of throwing and aborting the whole ticket.
        val tId = obj.optString("t_id")
        val type = obj.optString("type")
        val title = obj.optString("title")
        val notice = obj.optString("notice")
        val brief = obj.optString("brief")
        val ticketPic = obj.optString("ticket_pic")
        val point = obj.optInt("point")

        return Ticket(tId, type, title, notice, brief, ticketPic, start, end, point)
    }

    override fun createArray(size: Int, init: IndexFunction): Array<Any?> {
        // The array is really Array<Ticket?> under the cast, so init must return Ticket or null.
        // Any other type fails with ArrayStoreException on the JVM.
        @Suppress("UNCHECKED_CAST")
        return (arrayOfNulls<Ticket>(size) as Array<Any?>).also { array ->
            for (i in 0 until size) {
                array[i] = init.invoke(i)
            }
        }
    }
}
