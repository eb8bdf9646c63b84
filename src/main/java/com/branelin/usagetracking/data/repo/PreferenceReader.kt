/*
 * The account flag sets ("areTermsAgreed", "isNotifyAmSurveyResult"): each is one app_settings row
 * whose value is a JSON array of the account names the flag is set for.
 */
package com.branelin.usagetracking.data.repo

import org.json.JSONArray

internal object PreferenceReader {
    suspend fun readFlags(repo: UsageRepository, flag: String): Set<String> {
        val array = JSONArray(repo.getSetting(flag, null) ?: "[]")
        return (0 until array.length()).mapTo(LinkedHashSet()) { array.getString(it) }
    }

    suspend fun addFlag(repo: UsageRepository, flag: String, account: String) {
        repo.saveSetting(flag, JSONArray(readFlags(repo, flag) + account).toString())
    }
}
