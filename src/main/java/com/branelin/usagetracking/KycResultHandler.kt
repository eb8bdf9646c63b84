/*
 * Turns callback values into UI reactions, with kind choosing how the value is read. With kind 0,
 * each KycUiEvent toggles the loading overlay on KycOcrActivity, shows a step, or opens an alert,
 * message or confirm dialog whose buttons are wired to the dialog callback classes. Any other kind
 * reads the value as a Boolean and may call excludeActivityFromRecents on ServiceDetailsActivity.
 * The activity passed in must match kind, because both are cast without a check.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showConfirmDialog
import com.branelin.usagetracking.widget.showErrorDialog
import com.branelin.usagetracking.widget.showTitledDialog
import com.quavatix.accountmeter.demo.ui.ServiceDetailsActivity
import com.quavatix.usagemonitor.android.UMKeepAliveUtils
import kotlin.NoWhenBranchMatchedException

/**
 * Acts as a plain (Any?) -> Unit, so it can be passed to any API that takes such a function. kind
 * is fixed at construction.
 */
class KycResultHandler(
    val activity: BaseActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a KycUiEvent argument and a KycOcrActivity. Anything else fails
                // here with ClassCastException.
                val event = arg as UiState
                val kycActivity = activity as KycOcrActivity
                when (event) {
                    is KycStepEvent -> {
                        // The loading view is hidden on step, check-result and error events and
                        // shown on the loading event. The notice and confirm dialogs leave it
                        // unchanged.
                        kycActivity.binding.loadingLayout.progressLayout.visibility = View.GONE
                        kycActivity.showStep(event.step)
                    }
                    is OcrFailed -> {
                        kycActivity.binding.loadingLayout.progressLayout.visibility = View.GONE
                        // A blocked result shows its alert whatever the two match flags hold.
                        if (event.isReachedOcrFailedLimit) {
                            MessageDialogs.showTitledDialog(
                                kycActivity, R.string.kyc_blocked_title, R.string.kyc_blocked_message, R.string.kyc_dialog_ok, true,
                                KycBlockedDialogCallback(kycActivity, 0)
                            )
                        } else {
                            val firstMatched = event.ocrFront
                            val secondMatched = event.ocrBack
                            // Both checks passed: nothing to report
                            if (firstMatched == true && secondMatched == true) return
                            // The flags are nullable and compared with == true or == false, so a
                            // null counts as neither. For example, false/true picks the first
                            // message id, true/false picks the second, and any other mix, such as
                            // false/false or a null, picks the third.
                            MessageDialogs.showTitledDialog(
                                kycActivity,
                                if (firstMatched == false && secondMatched == true) R.string.kyc_mismatch_first_title
                                else if (firstMatched == true && secondMatched == false) R.string.kyc_mismatch_second_title
                                else R.string.kyc_mismatch_both_title,
                                R.string.kyc_mismatch_message, R.string.kyc_mismatch_action, true, KycMismatchDialogCallback()
                            )
                        }
                    }
                    // KycNoticeEvent and KycLoadingEvent are matched by equality rather than with
                    // is.
                    KycNoticeEvent -> {
                        MessageDialogs.showTitledDialog(
                            kycActivity, R.string.kyc_notice_title, R.string.kyc_notice_message, R.string.kyc_dialog_ok, true,
                            KycNoticeDialogCallback(kycActivity, 0)
                        )
                    }
                    // The flow's end closes the screen as step 3's dialog does.
                    OcrFinishedState -> kycActivity.finish()
                    KycLoadingEvent -> {
                        kycActivity.binding.loadingLayout.progressLayout.visibility = View.VISIBLE
                    }
                    is ErrorState -> {
                        // The message text comes from the event, not from a resource id.
                        kycActivity.binding.loadingLayout.progressLayout.visibility = View.GONE
                        MessageDialogs.showErrorDialog(kycActivity, event.message, KycErrorDialogCallback())
                    }
                    is KycConfirmEvent -> {
                        MessageDialogs.showConfirmDialog(
                            kycActivity, R.string.kyc_confirm_title, R.string.kyc_confirm_message, R.string.kyc_confirm_positive, R.string.kyc_confirm_negative,
                            KycConfirmPositiveCallback(kycActivity, 0),
                            KycConfirmNegativeCallback(),
                            KycConfirmDismissCallback()
                        )
                    }
                    is KycBackStepEvent -> {
                        // The top fragment is popped before showStep. popBackStack is
                        // asynchronous, so the pop is only queued when the step is shown.
                        kycActivity.supportFragmentManager.popBackStack()
                        kycActivity.showStep(event.step)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Kinds other than 0 expect a Boolean. The call happens only when it is true and
                // excludeFromRecentsEnabled() also returns true, and activity must then be a
                // ServiceDetailsActivity.
                val isUsage = arg as Boolean
                if (isUsage && UMKeepAliveUtils.excludeFromRecentsEnabled()) {
                    UMKeepAliveUtils.excludeActivityFromRecents(activity as ServiceDetailsActivity)
                }
            }
        }
    }
}
