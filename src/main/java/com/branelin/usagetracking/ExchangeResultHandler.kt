/*
 * Handles the server's reply to a reward exchange request made from RewardExchangeFragment,
 * updating that fragment's views and showing the matching dialog. On success it refreshes the
 * stored account through AccountHelperProvider and then shows a thank-you dialog, but only while
 * the activity is still valid. On failure it branches on the response code. Every path except code
 * 10409 re-enables host.binding.btnMain and hides its progress layout, so those two views stay unchanged
 * only in that one case.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import analytics.AnalyticsLogger
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.RegionUtils
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.SuccessDialogListener
import com.branelin.usagetracking.widget.showClosableDialog
import com.branelin.usagetracking.widget.showTitledDialog
import common.StringValueParser

/**
 * Used as a one-argument function that the network layer calls with the ApiResponse; activity and
 * fragment may be null.
 */
class ExchangeResultHandler(
    private val account: UserAccount,
    private val host: RewardExchangeFragment,
    private val activity: Activity?,
    private val fragment: Fragment?
) : Function1<ApiResponse, Unit> {
    override fun invoke(response: ApiResponse) {
        if (response.isSuccess) {
            AccountHelperProvider.updateUser(account, EmptyResponseHandler())

            val activity = activity
            // The account update above runs even when this check fails, so the stored user is
            // refreshed even though no dialog appears.
            if (activity != null && StringValueParser.isActivityValid(activity)) {
                host.binding.btnMain.isEnabled = true

                host.binding.itemProgress.progressLayout.visibility = View.GONE

                // notify the user
                AnalyticsLogger.logAnalyticsEvent("Giftcenter_exchange_completed", null)
                MessageDialogs.showTitledDialog(
                    activity,
                    R.string.thank_you,
                    R.string.dialog_exchange_success_message,
                    R.string.action_ok_got_it,
                    true, SuccessDialogListener()
                )
            }
        } else {
            when (response.code) {
                10406 -> {
                    host.binding.btnMain.isEnabled = true
                    host.binding.itemProgress.progressLayout.visibility = View.GONE

                    // For 10406 the rejection is shown in a bottom sheet built from the host's
                    // context, and RegionUtils.runWhenRegionsReady decides when the presenter
                    // runs.
                    val bottomSheetDialog = OptionsBottomSheetDialog(host.requireContext())
                    val callback = RejectCallback(host)
                    val presenter = RejectionPresenter(bottomSheetDialog, callback)
                    RegionUtils.runWhenRegionsReady((fragment?.context ?: host.requireContext()) as BaseActivity, presenter)
                }

                10409 -> {
                    // For 10409 the two views are left alone and the dialog's action goes to
                    // DeleteAccountCallback with kind 1.
                    MessageDialogs.showTitledDialog(
                        host.context,
                        R.string.title_device_blocked,
                        R.string.message_replace_device,
                        R.string.action_replace_device,
                        true,
                        DeleteAccountCallback(host, 1)
                    )
                }

                else -> {
                    host.binding.btnMain.isEnabled = true
                    host.binding.itemProgress.progressLayout.visibility = View.GONE
                    AnalyticsLogger.logAnalyticsEvent("Giftcenter_exchange_failed", null)
                    MessageDialogs.showClosableDialog(
                        host.context, response.message, R.string.dialog_exchange_error_title
                    )
                }
            }
        }
    }
}
