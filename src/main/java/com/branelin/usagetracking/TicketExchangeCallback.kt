/*
 * Sends the exchange of a ticket for the signed-in account (POST v1/exchange_ticket with the
 * installation id as device id); ExchangeResultHandler shows the answer. Without an account the
 * exchange screen's button and progress are restored.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.net.NetRequest
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Ticket
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.UserMissionApi

class TicketExchangeCallback(
    private val host: RewardExchangeFragment,
    private val activity: Activity,
    private val ticket: Ticket,
    private val fragment: Fragment?
) : (UserAccount?, UserProfile?, Boolean) -> Unit {
    override fun invoke(account: UserAccount?, profile: UserProfile?, loggedIn: Boolean) {
        if (account == null) {
            host.binding.btnMain.isEnabled = true
            host.binding.itemProgress.progressLayout.visibility = View.GONE
            return
        }
        UserMissionApi.getInstallationId { deviceId ->
            val request = NetRequest.post("v1/exchange_ticket")
            request.addParam("email", account.account)
            request.addParam("token", account.token)
            request.addParam("login_time", account.timestamp.toString())
            request.addParam("t_id", ticket.id)
            request.addParam("device_id", deviceId)
            request.addParam("country", (CountryHolder.current ?: throw IllegalStateException("not init")).code)
            request.execute(ApiCallback2 { ExchangeResultHandler(account, host, activity, fragment)(it as ApiResponse) })
        }
    }
}
