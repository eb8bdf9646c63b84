/*
 * Keeps the current mission and message lists and starts the network calls that refresh them.
 * requestCompleteMissions sorts two mission arrays by type into missions, firstMission and
 * secondMission. It then fetches completed mission ids, which pass through MissionListCallback and
 * MissionMergeCallback before the caller's callback runs. loadMessages either answers from the
 * cached messages or starts the account lookup handled by MessageListRequestCallback. The callback
 * classes read and write this object's public fields directly.
 */
package com.branelin.usagetracking.data

import androidx.lifecycle.Observer
import android.content.Context
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.DateFormats
import com.branelin.usagetracking.util.MemberIdParser
import com.branelin.usagetracking.util.UserMissionApi
import app.net.NetRequest
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Fetches missions and messages from the API and keeps the last results.
 */
class MissionManager(context: Context) {

    companion object {
        @JvmField
        var instance: MissionManager? = null
        /** The locale's web addresses, set by initLocalizedResources. */
        lateinit var URL_PRIVACY: String
        lateinit var URL_TERMS: String
        lateinit var URL_FAQ: String
        lateinit var URL_SETTING_FAQ: String
        lateinit var URL_FM_SURVEY: String
        lateinit var URL_AM_SURVEY: String
    }

    internal val repository: UsageRepository

    /**
     * The current mission list: requestCompleteMissions and ZeroTypeMissionCallback replace it,
     * and MissionMergeCallback marks its entries done or appends to it.
     */
    var missions: Array<Mission>? = null
    var messages: Array<Message>? = null
    /**
     * These hold the last type 1 and type 2 missions seen by requestCompleteMissions; it never
     * clears them, so a value from an earlier call stays when a later call has none.
     */
    var firstMission: Mission? = null
    var secondMission: Mission? = null

    val pendingMissions = ArrayList<Observer<Boolean>>()
    /**
     * MessageListResponseCallback sets this to the time loadMessages started its request; 0 means
     * no message load has finished yet. The mission load callbacks set lastRequestTime in the same
     * way.
     */
    var lastLoadTime: Long = 0
    var lastRequestTime: Long = 0

    val refreshIntervalMs: Long = TimeUnit.HOURS.toMillis(1)
    val throttleIntervalMs: Long = TimeUnit.MINUTES.toMillis(10)

    init {
        repository = UsageRepository.getInstance(context)
    }

    // Reads the stored "notify new message" value of the given user, "0" when missing
    suspend fun readNotifyNewMessage(userKey: String): Long {
        val value = repository.getSetting(userKey + "-notify-new-message", "0")!!
        // toLong accepts only a decimal integer string, so a stored value that is not a number
        // throws NumberFormatException here.
        return value.toLong()
    }

    fun checkNextRefresh(cb: (Long, Long) -> Unit) {
        val now = System.currentTimeMillis()
        val loadTime = lastLoadTime
        val interval = refreshIntervalMs
        
        // When nothing has loaded yet, or the load time is in the future (for example after the
        // clock moved back), the full interval restarts from now.
        if (loadTime == 0L || loadTime > now) {
            cb(now + interval, interval)
        } else {
            val nextTime = loadTime + interval
            val remaining = nextTime - now
            // Example: a load at 1,000,000 and now at 2,800,000 give due 4,600,000 and 1,800,000
            // remaining; at now 5,000,000 the remaining -400,000 is clamped to 0.
            val clampedRemaining = remaining.coerceAtLeast(0L)
            cb(nextTime, clampedRemaining)
        }
    }

    /**
     * Old missions of types 0, 6, 7 and 8 and new missions of types 4, 6, 7, 8 and 9 go into
     * missions in that order. Old types 1 and 2 fill firstMission and secondMission, and the last
     * one wins. Every other type is dropped. Example: old [0, 1, 3] and new [4, 0] give missions
     * [old 0, new 4] and firstMission = old 1.
     */
    fun requestCompleteMissions(account: UserAccount, oldMissions: Array<Mission>?, newMissions: Array<Mission>?, function: (Boolean, ApiResponse?) -> Unit) {
        // Merge old and new mission arrays, filtering by type
        val mergedList = ArrayList<Mission>()
        
        // Filter old missions by type; types 1 and 2 are kept apart
        oldMissions?.forEach { mission ->
            when (mission.type) {
                0 -> mergedList.add(mission)
                1 -> firstMission = mission
                2 -> secondMission = mission
                7 -> {
                    mergedList.add(mission)
                }
                6, 8 -> {
                    mergedList.add(mission)
                }
            }
        }
        
        // Filter new missions by type
        newMissions?.forEach { mission ->
            when (mission.type) {
                4 -> {
                    mergedList.add(mission)
                }
                7, 6 -> {
                    mergedList.add(mission)
                }
                8, 9 -> {
                    mergedList.add(mission)
                }
            }
        }
        
        missions = mergedList.toTypedArray()
        
        if (missions!!.isNotEmpty()) {
            // Prepare completion tracking refs
            val mergeCallback = MissionMergeCallback(this, function)
            val completedMissionIds = Ref.ObjectRef<Array<String>?>()
            val isComplete = Ref.BooleanRef()
            val isSuccess = Ref.BooleanRef()
            isSuccess.element = true
            val originalMissions = Ref.ObjectRef<Array<Mission>?>()

            val userMissionApi = AccountHelperProvider.api
            val listCallback = MissionListCallback(completedMissionIds, isComplete, isSuccess, mergeCallback, originalMissions)

            // Fetch completed mission IDs from server
            val request = NetRequest.get("v1/get_user_complete_mission_full")
            request.addParam("email", account.account)
            request.addParam("token", account.token)
            request.addParam("login_time", account.timestamp.toString())
            // When no country is set, this throws IllegalStateException before any request is
            // sent, so the callback is never called.
            val country = CountryHolder.current ?: throw IllegalStateException("not init")
            request.addParam("country", country.code)
            request.execute(MemberIdParser(listCallback))

        } else {
            // There is nothing to mark, so the caller gets success at once with no network call.
            function(true, null)
        }
    }

    /**
     * Loads the signed-in user's missions (LoginResponseHandler), or the anonymous list when there
     * is no session, and passes the merged result to callback.
     */
    fun loadMissions(context: Context, forceRefresh: Boolean, callback: (Any?, Any?, Any?, Any?) -> Unit) {
        UserMissionApi.loadAccountWithFlag(context, false, LoginResponseHandler(context, this, System.currentTimeMillis(), callback))
    }

    fun loadMessages(context: Context, forceRefresh: Boolean, cb: (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit) {
        val now = System.currentTimeMillis()
        val dateFormat = DateFormats.DATE_DAY_TIME_W_SEC_MS

        // The cache is reused only when the load is not forced, messages exist and less than an
        // hour has passed since lastLoadTime. In that case both flags are false.
        if (!forceRefresh && messages != null && now - lastLoadTime < refreshIntervalMs) {
            val errorDescription = ApiError.description
            val noError = ApiError.OK
            val cachedMessages = messages!!
            cb(noError, false, false, cachedMessages)
        } else {
            val userMissionApi = AccountHelperProvider.api
            // The request time now is written to lastLoadTime later, so the one-hour window counts
            // from when the request starts.
            val requestCallback = MessageListRequestCallback(cb, this, now, dateFormat)
            UserMissionApi.loadAccount(context, requestCallback)
        }
    }
}
