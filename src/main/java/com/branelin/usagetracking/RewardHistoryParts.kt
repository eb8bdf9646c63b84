/*
 * The reward history's parts (RewardHistoryFragment, PartnerMissionCallback) and the small
 * callbacks of the home and ticket screens that open or fill them.
 */
package com.branelin.usagetracking

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.BundleNetResponse
import com.branelin.usagetracking.data.obj.InvitationRecord
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.FragmentTicketDetailTab1Binding
import com.branelin.usagetracking.databinding.RewardHistoryItemBinding
import com.branelin.usagetracking.util.UserMissionApi

/**
 * The exchanged tickets of the user (a RewardHistoryFragment command, as the mission list is).
 */
fun UserMissionApi.getUserExchangeTickets(user: UserAccount, cb: (Any?) -> Unit) = ExchangeTicketsFetcher(this)(user, cb)

internal typealias RewardHistoryResponseCallback = PartnerMissionCallback

class RewardHistoryViewHolder(val binding: RewardHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Newest first.
 */
class RewardHistoryComparator : Comparator<RewardHistory> {
    override fun compare(a: RewardHistory, b: RewardHistory) = b.dateTime.compareTo(a.dateTime)
}

/**
 * Shows the invitation records and completed missions together with the completed partner
 * missions once those arrive.
 */
class MissionListMerger(
    private val invitations: Array<RewardHistory>,
    private val missions: Array<RewardHistory>,
    private val owner: RewardHistoryFragment
) : (Array<RewardHistory>) -> Unit {
    override fun invoke(partnerMissions: Array<RewardHistory>) {
        val merged = ArrayList<RewardHistory>()
        merged.addAll(invitations)
        merged.addAll(missions)
        merged.addAll(partnerMissions)
        merged.sortWith(RewardHistoryComparator())
        owner.postToUi { owner.showRewardHistory(merged.toTypedArray()) }
    }
}

/**
 * The completed partner missions; a failed request leaves them out of the list.
 */
class PartnerMissionResultCallback(
    private val merger: MissionListMerger,
    private val owner: RewardHistoryFragment,
    private val prefix: String
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        merger(
            if (response is BundleNetResponse) RewardHistoryFragment.parseRewardHistory(response.data, prefix)
            else emptyArray()
        )
    }
}

/**
 * The invitation records of the user are in: the history command is requested with them.
 */
class UserAccountSyncCallback(
    private val fragment: RewardHistoryFragment,
    private val account: UserAccount,
    private val command: String,
    private val pointPrefix: String
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(response: Any?, records: Any?, unused: Any?) {
        @Suppress("UNCHECKED_CAST")
        fragment.requestCommand(account, command, pointPrefix, records as Array<InvitationRecord>?)
    }
}

/**
 * The ticket image is loaded (or failed): the detail page keeps its placeholder on failure.
 */
class TicketImageCallback(private val binding: FragmentTicketDetailTab1Binding) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (!loaded) binding.ticketImage.setImageResource(R.drawable.placeholder_shape)
    }
}

/**
 * The home screen's "invite friends": a signed-in user gets the invitation screen.
 */
class InviteCallback(private val fragment: HomeFragment, private val activity: Activity) :
    (UserAccount?, UserProfile?, Boolean) -> Unit {
    override fun invoke(account: UserAccount?, profile: UserProfile?, loggedIn: Boolean) {
        if (account != null) InvitationLauncher.open(activity, "index_invite_friend")
    }
}
