/*
 * Decides whether a string value matches a configured rule, accepting an exact value, a regex
 * found anywhere in the value, or equality with any non-empty entry of a JSON list.
 */
package com.quavatix.accessibility.genericrules.json

import org.json.JSONArray
import org.json.JSONException

class StringMatcher {
    @JvmField var label: String? = null
    @JvmField var description: String? = null
    @JvmField var priority: Int = 0

    @JvmField var exactValue: String = ""
    @JvmField var regexValue: String = ""
    @JvmField var valueList: JSONArray = JSONArray()
    @JvmField var prefix: String = ""

    @JvmField val children = ArrayList<Any>()

    /**
     * List entries are checked first and return early on equality; an empty exactValue or
     * regexValue is disabled, and a null value never matches either of them.
     */
    @Throws(JSONException::class)
    fun matchesValue(value: String?): Boolean {
        val exactMatches = exactValue.isNotEmpty() && exactValue == value
        
        val regexMatches = regexValue.isNotEmpty() && value != null && Regex(regexValue).containsMatchIn(value)
        
        for (i in 0 until valueList.length()) {
            val listVal = valueList.getString(i)
            if (listVal != null && listVal.isNotEmpty() && listVal == value) {
                return true
            }
        }

        return exactMatches || regexMatches
    }
}
