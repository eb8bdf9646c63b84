/*
 * Shows a list of reward history entries for a user account, fetched by one of two server commands
 * named in the fragment arguments. On view creation it reads the account, command and point
 * prefix. It then either requests the command at once or first fetches invitation records, with a
 * callback that carries the command onward. The response callback receives the chosen API method
 * reference along with the account. Results reach the screen through showRewardHistory or
 * showError, and both draw nothing when the binding is null.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.data.obj.InvitationRecord
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.databinding.FragmentRewardHistoryListBinding
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.ReferralParser
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage
import datetime.DateFormatProvider
import java.util.Date
import app.net.NetRequest
import org.json.JSONArray
import strings.StringConcat

class RewardHistoryFragment : BaseFragment(R.layout.fragment_reward_history_list) {
    private val binding by viewBinding(FragmentRewardHistoryListBinding::bind)

    companion object {
        @JvmStatic
        fun parseRewardHistory(array: JSONArray, prefix: String): Array<RewardHistory> {
            val len = array.length()
            val res = arrayOfNulls<RewardHistory>(len)
            val last = len - 1
            var i = 0

            while (i <= last) {
                val item = array.getJSONObject(i)
                val completeTime = item.optString("complete_time")
                val date: Date = try {
                    val fmt = DateFormatProvider.serverDateFormat()
                    fmt.parse(completeTime)
                } catch (e: Exception) {
                    Date(0)
                }

                val timestamp = DateFormatProvider.parseTimestamp(completeTime)
                val dateText = DateFormatProvider.displayDateFormat().format(date)
                val title = item.optString("title")
                // A missing "point" key becomes an empty string through optString before it is
                // combined with the prefix.
                val value = androidx.camera.core.RewardPointText.join(prefix, item.optString("point"))
                res[i] = RewardHistory(timestamp, dateText, title, value)
                i += 1
            }
            return res.requireNoNulls()
        }
    }

    fun requestCommand(account: UserAccount,
                       command: String,
                       pointPrefix: String,
                       initialList: Array<InvitationRecord>?) {
        // Picks the API method by exact command string, and any other command throws, so callers
        // must pass one of these two values. The same method reference is also given to the
        // response callback.
        val function = if (command == "v1/get_user_complete_mission") {
            AccountHelperProvider.userMissionApi::getUserCompleteMission
        } else {
            if (command != "v1/get_user_exchange_tickets") {
                throw RuntimeException(StringConcat.concat("unsupported command: ", command))
            }

            AccountHelperProvider.userMissionApi::getUserExchangeTickets
        }

        function.invoke(account, RewardHistoryResponseCallback(this, pointPrefix, initialList, function, account))
    }

    fun showError(errorMessage: String?) {
        val binding = this.binding
        if (binding != null) {
            val emptyView = binding.messageText
            emptyView.visibility = View.VISIBLE
            // The on-screen text is always the generic error string; the passed message appears
            // only in the dialog.
            emptyView.setText(R.string.platform_login_get_user_info_error)
            MessageDialogs.showErrorMessage(emptyView.context, errorMessage ?: "")
        }
    }

    fun showRewardHistory(rewardHistory: Array<RewardHistory>) {
        val binding = this.binding
        if (binding != null) {
            val root = binding.root
            val listView = binding.recyclerView
            // A new layout manager and adapter are set on every call, replacing any earlier list.
            listView.layoutManager = LinearLayoutManager(root.context)
            val context = root.context
            listView.adapter = RewardHistoryAdapter(context, rewardHistory)
            // INVISIBLE rather than GONE keeps the message view's space in the layout when results
            // exist.
            val noResult = rewardHistory.isEmpty()
            val emptyView = binding.messageText
            if (!noResult) {
                emptyView.visibility = View.INVISIBLE
            } else {
                emptyView.visibility = View.VISIBLE
                emptyView.setText(R.string.reward_history_no_result)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = this.requireArguments()
        val account: UserAccount
        // On API 33 and up the typed platform lookup is used. Both branches throw
        // NullPointerException if "user" is absent.
        if (Build.VERSION.SDK_INT >= 33) {
            account =
                args.getParcelable("user", UserAccount::class.java)!!
        } else {
            account = args.getParcelable<UserAccount>("user")!!
        }
        // Both strings are required, and a missing one throws at the !! assertion.
        val command = args.getString("command")!!
        val pointPrefix = args.getString("pointPrefix")!!
        val loadInvitation = args.getBoolean("loadInvitation")
        if (loadInvitation) {
            val context = this.requireContext()
            val callback = UserAccountSyncCallback(this, account, command, pointPrefix)
            val request = NetRequest.get("v1/get_user_invitation")
            val params = request.params
            params.put("email", account.account)
            params.put("token", account.token)
            params.put("login_time", account.timestamp.toString())
            // Throws if no country has been set before this screen opens.
            val country = CountryHolder.current ?: throw IllegalStateException("not init")
            params.put("country", country.code)
            // The response goes through ReferralParser, which receives the sync callback that
            // later continues with the command.
            request.enqueue(ReferralParser(callback, account, context))
        } else {
            this.requestCommand(account, command, pointPrefix, null)
        }
    }
}
