/*
 * The main screen's connect button: registers the Account Meter SDK with the signed-in account
 * and, once registered, schedules its periodic sync; a refusal is shown as a toast.
 */
package com.quavatix.accountmeter.demo.ui

import android.view.View
import android.widget.Toast
import com.branelin.usagetracking.util.UserMissionApi
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk

class ConnectButtonListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val account = UserMissionApi.currentAccount ?: return
        AccountMeterSdk.register(account.account, { AccountMeterSdk.schedulePeriodicSync() }, { message ->
            activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
        })
    }
}
