/*
 * Fetches newer remote settings and merges them into the settings store. call() sends the client
 * key and the stored revision to the URL held under urlGetSettings. It then stages only values
 * that differ from what is stored and passes the changed key set to settings.b, so listeners learn
 * which keys moved.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import com.quavatix.accountmeter.sdk.internal.network.NetworkRequest
import com.quavatix.accountmeter.sdk.internal.network.NetworkClient
import com.quavatix.accountmeter.sdk.internal.network.ResponseParser
import java.util.concurrent.Callable

class SettingsFetchTask
(
    private val settings: AbstractSettings,
    private val clientKey: String?
) : Callable<Boolean> {
    override fun call(): Boolean {
        // A missing or empty client key means there is nothing to fetch, and this counts as
        // success.
        if (clientKey == null || clientKey.isEmpty()) {
            return true
        }
        val s = settings as AccountMeterSettings
        val currentRevision = (s.store).getInteger("revision")
        val postURL = (s.store).getString("urlGetSettings") ?: return false

        //Request settings update
        val params = HashMap<String, String>()
        params["clientKey"] = clientKey
        params["currentRevision"] = "" + currentRevision
        NetworkRequest(postURL, params)

        //Handle response
        val response = NetworkClient.post(postURL, params)
        val parser = ResponseParser(response)
        val wasSuccess = parser.isSuccess
        if (wasSuccess) {
            val strings = parser.values

            // If we have not been provided with any settings values to substitute, don't attempt to update our settings
            // store.
            if (strings != null) {
                //Edit setting store
                val editor = StoreEditor(settings.store)
                val changes = HashSet<String>()
                // Null values are skipped and unchanged ones are dropped: with a stored a=1 and a
                // response of a=1, b=2, only b is staged.
                for (key in strings.keys) {
                    val value = strings[key] ?: continue

                    val cur = (settings.store).getString(key)
                    if (cur != null && cur == value) {
                        continue
                    }
                    changes.add(key)
                    editor.modifications[key] = value
                }

                //Commit & notify changes
                if (changes.size > 0) {
                    editor.commit()
                    settings.onKeysAffected(changes)
                }
            }
        }
        return wasSuccess
    }
}
