/*
 * The small callbacks of the gift center's exchange (ExchangeResultHandler, LocationPermissionCallback).
 */
package com.branelin.usagetracking

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorDialog

/**
 * The account refresh after an exchange needs no answer: the points shown are reloaded by the tabs.
 */
class EmptyResponseHandler : (Any?, Any?) -> Unit {
    override fun invoke(response: Any?, profile: Any?) {}
}

/**
 * Answer 10406 (the ticket is not offered in the user's region or period): the options sheet says
 * so; closing it leaves the exchange screen.
 */
class RejectionPresenter(private val sheet: OptionsBottomSheetDialog, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        sheet.binding.titleText.setText(R.string.dialog_exchange_error_title)
        sheet.binding.descriptionText.setText(R.string.dialog_exchange_rejected_message)
        sheet.binding.checkBox.visibility = View.GONE
        sheet.setOnDismissListener { callback() }
        sheet.show()
    }
}

class RejectCallback(private val host: RewardExchangeFragment) : () -> Unit {
    override fun invoke() {
        if (host.isAdded) host.parentFragmentManager.popBackStack()
    }
}

/**
 * The region list could not be loaded: the error dialog only closes.
 */
class RegionLoadFailedAction : () -> Unit {
    override fun invoke() {}
}

/**
 * The error dialog for a message given by id; tag names the step that failed (for the log).
 */
fun MessageDialogs.showErrorDialog(context: Context?, @StringRes messageId: Int, cb: () -> Unit, tag: String) {
    android.util.Log.w("MessageDialogs", "error in $tag")
    showErrorDialog(context, context?.getString(messageId) ?: "null", cb)
}
