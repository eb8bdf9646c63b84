/*
 * Reads downloaded app-strings files: validateJsonHeader accepts an Android file of schema 1 or 2,
 * parseAppStrings gives each language's StringStore.
 */
package com.quavatix.usagemonitor.android.strings

import android.text.TextUtils
import com.quavatix.usagemonitor.android.utils.RMLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppStringJsonParser {
    // A missing header or field, or a schemaVersion other than 1 or 2, yields an empty map.
    // The first comes from the catch, the second because neither branch runs.
    @JvmStatic
    fun parseAppStrings(json: JSONObject): HashMap<String, StringStore> {
        val languageMap = HashMap<String, StringStore>()
        try {
            val headerJson = json.getJSONObject("header")
            val version = headerJson.getInt("schemaVersion")

            when (version) {
                1 ->
                    // Schema 1 keeps the languages in a JSON array.
                    languageMap.putAll(parsePRStrings(json.getJSONArray("strings")))
                2 ->
                    // Schema 2 keeps the languages in a JSON object.
                    languageMap.putAll(parsePRStringsVersioned(json))
            }
        } catch (je: JSONException) {
            // Report the exception and return an empty map.
            RMLog.logE("AppStringJsonParser.parseJson; exception " + je.message)
            return HashMap()
        }

        return languageMap
    }

    private fun parsePRStrings(languagesObj: JSONArray): Map<String, StringStore> {
        // Expects entries shaped like {lang: {key: text}}. A language that appears twice keeps
        // the later entry's strings.
        val result = HashMap<String, StringStore>()
        for (langIdx in 0 until languagesObj.length()) {
            val langObj = languagesObj.getJSONObject(langIdx)
            // Only the first key of each entry is read.
            val langObjKey = if (langObj.length() > 0) langObj.keys().next() as String else throw JSONException("empty language entry")
            val strObj = langObj.getJSONObject(langObjKey)
            val strResults = ArrayList<AppString>()
            val strKeys = strObj.keys()
            while (strKeys.hasNext()) {
                val k: String = strKeys.next()
                val actualString = strObj.getString(k)
                val newStr = AppString(k, actualString)
                strResults.add(newStr)
            }
            result[langObjKey] = StringStore(strResults.toTypedArray())
        }

        return result
    }

    // Expects {"strings": {lang: {key: text}}}. Each language key maps to a StringStore
    // holding every key/text pair of its object, in iterator order.
    private fun parsePRStringsVersioned(jsonObj: JSONObject): Map<String, StringStore> {
        val result = HashMap<String, StringStore>()
        val languagesObj = jsonObj.getJSONObject("strings")
        val languageIdx: Iterator<String> = languagesObj.keys()
        while (languageIdx.hasNext()) {
            val langObjKey = languageIdx.next()
            val strObj = languagesObj.getJSONObject(langObjKey)

            val strResults = ArrayList<AppString>()
            val strKeys = strObj.keys()
            while (strKeys.hasNext()) {
                val k: String = strKeys.next()
                val actualString = strObj.getString(k)
                val newStr = AppString(k, actualString)
                strResults.add(newStr)
            }
            result[langObjKey] = StringStore(strResults.toTypedArray())
        }

        return result
    }

    @JvmStatic
    fun validateJsonHeader(json: JSONObject): Boolean {
        var platformCompatible = false
        var apiSchemaVersion = 0
        try {
            val headerJson = json.getJSONObject("header")
            val platform = headerJson.getString("platform")
            apiSchemaVersion = headerJson.getInt("schemaVersion")
            platformCompatible = TextUtils.equals(platform, "android")
        } catch (je: JSONException) {
            RMLog.logE("AppStringJsonParser.validateJsonHeader; exception " + je.message)
            return false
        }

        // only schema versions 1 and 2 are accepted
        val apiSchemaVersionValid = apiSchemaVersion in 1..2

        return platformCompatible && apiSchemaVersionValid
    }
}
