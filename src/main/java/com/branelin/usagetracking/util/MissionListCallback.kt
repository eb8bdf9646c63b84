/*
 * Parses the v1/mission_list answer into Missions for getMissionList's callback.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.net.IndexFunction
import com.branelin.usagetracking.app.net.JsonArrayParser
import com.branelin.usagetracking.data.obj.Mission
import org.json.JSONObject

class MissionListCallback(func: Function3<*, *, *, *>) : JsonArrayParser(func) {
    override fun parse(obj: JSONObject): Any? = Mission(
        obj.getString("m_id"), obj.optInt("type"), obj.optString("title"), obj.optString("brief"),
        obj.optString("content"), obj.optString("reward"), obj.optString("image"), obj.optString("action_url"),
        DateFormats.parseDateTime(obj.optString("start_time")), DateFormats.parseDateTime(obj.optString("end_time")),
        obj.optString("point"), obj.optString("point_disqualified"), obj.optBoolean("is_full"),
        obj.optInt("user_limit"), obj.optInt("user_count"), obj.optBoolean("is_done"),
        DateFormats.parseDateTime(obj.optString("complete_time"))
    )

    override fun createArray(size: Int, init: IndexFunction): Array<Any?> {
        @Suppress("UNCHECKED_CAST")
        return (arrayOfNulls<Mission>(size) as Array<Any?>).also { array ->
            for (i in 0 until size) {
                array[i] = init.invoke(i)
            }
        }
    }
}
