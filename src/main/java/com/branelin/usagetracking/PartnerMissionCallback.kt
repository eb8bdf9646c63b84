/*
 * Handles a reward-history response for RewardHistoryFragment. It parses the returned bundle into
 * RewardHistory entries and also turns the caller's invitation records into entries, each point
 * value prefixed with prefix. When the stored function reference is getUserCompleteMission, it
 * also requests completed partner missions and passes both lists to MissionListMerger through
 * PartnerMissionResultCallback. For any other source it merges, sorts and shows the lists at once.
 * A failed response shows its message.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.BundleNetResponse
import com.branelin.usagetracking.data.obj.InvitationRecord
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.AccountHelperProvider
import datetime.DateFormats
import app.net.NetRequest
import java.util.Date
import kotlin.jvm.internal.FunctionReferenceImpl

internal class PartnerMissionCallback(
    private val owner: RewardHistoryFragment,
    private val prefix: String,
    private val missions: Array<InvitationRecord>?,
    function: Function2<*, *, *>,
    private val user: UserAccount
) : Function1<Any?, Unit> {
    /**
     * The reference is kept only to compare against getUserCompleteMission, and that comparison
     * picks the branch below; the cast throws if the argument is not a FunctionReferenceImpl.
     */
    private val function: FunctionReferenceImpl = function as FunctionReferenceImpl

    override fun invoke(result: Any?) {
        val response = result as ApiResponse
        if (response.isSuccess) {
            val partnerMissions =
                RewardHistoryFragment.parseRewardHistory((response as BundleNetResponse).data, prefix)
            // A null missions array gives an empty array. For example, a record with point 50 and
            // prefix "+" gets the text "+50", and its time is formatted with the shared date-time
            // format.
            val partnerHistory = missions?.let {
                it.map { m ->
                    RewardHistory(
                        m.time,
                        DateFormats.dateTimeFormat().format(Date(m.time)),
                        m.description,
                        "$prefix${m.point}"
                    )
                }
            }?.toTypedArray() ?: arrayOf()
            if (function == AccountHelperProvider.api::getUserCompleteMission) {
                val merger = MissionListMerger(partnerHistory, partnerMissions, owner)
                val callback = PartnerMissionResultCallback(merger, owner, prefix)
                // Also load the completed partner missions before showing the list
                val request = NetRequest.create("v1/get_user_completed_partner_mission")
                request.addParam("email", user.account)
                request.addParam("token", user.token)
                request.addParam("login_time", user.timestamp.toString())
                // Only page 1 with count 100 is requested, so completed partner missions beyond
                // the first 100 are not loaded.
                request.addParam("page", "1")
                request.addParam("count", "100")
                // The request is only sent after CountryHolder has been set; a null country
                // throws.
                val country = CountryHolder.current ?: throw IllegalStateException("not init")
                request.addParam("country", country.code)
                request.send(ApiCallback2(callback))
            } else {
                val merged = ArrayList<RewardHistory>()
                merged.addAll(partnerHistory)
                merged.addAll(partnerMissions)
                merged.sortWith(RewardHistoryComparator())
                owner.showRewardHistory(merged.toTypedArray())
            }
        } else {
            owner.showError(response.message())
        }
    }
}
