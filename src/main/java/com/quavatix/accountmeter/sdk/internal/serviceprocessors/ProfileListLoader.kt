/*
 * Reads every profile stored for the bridge's service, oldest first by date_created, and appends a
 * {profileName, profileId} object for each to the caller's JSONArray. The array is filled in
 * place, so entries already in it are kept and repeated calls add the same profiles again.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.ProfileQueryCallable
import com.quavatix.accountmeter.sdk.internal.data.ProfileRecord
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads profiles from the database and adds them to a JSON array.
 */
internal class ProfileListLoader(
    private val database: AccountMeterDatabase?,
    private val session: WebViewJsBridge,
    private val profiles: JSONArray
) {
    suspend fun load() {
        // With no database the array is left untouched.
        val profileDao = database?.serviceDao() ?: return
        val serviceId = session.serviceProcessor.serviceId
        // The one placeholder is bound to the service ID, so only that service's profiles come
        // back.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM profile WHERE service_id = ? ORDER BY date_created", 1)
        query.bindString(1, serviceId)
        val cancellationSignal = createCancellationSignal()
        // The read runs outside a transaction (false) and with a cancellation signal, so it can be
        // cancelled along with the coroutine.
        val profileList = CoroutinesRoom.execute(
            profileDao.roomDatabase, false, cancellationSignal, ProfileQueryCallable(profileDao, query)
        )
        // A null list adds nothing.
        profileList?.forEach { profile: ProfileRecord ->
            val profileObj = JSONObject()
            profileObj.put("profileName", profile.profileName)
            profileObj.put("profileId", profile.profileId)
            profiles.put(profileObj)
        }
    }
}
