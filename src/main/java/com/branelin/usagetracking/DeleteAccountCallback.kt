/*
 * Serves two callbacks chosen by type. With 0, a delete-account response on success logs
 * Profile_delete and shows a dialog that continues with DeleteSuccessCallback. On failure it shows
 * another dialog that continues with DeleteFailureCallback. Any other type, once a Boolean
 * arrives, restores the reward exchange screen.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showMessageDialog

class DeleteAccountCallback(val target: Any?, val type: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    val t = this.type
    if (t == 0) {
      val result = value as ApiResponse
      val isSuccess = result.isSuccess()
      val activity = this.target as DeleteAccountActivity
      if (isSuccess) {
        activity.logEvent("Profile_delete", null)
        MessageDialogs.showMessageDialog(activity, R.string.delete_account_succeeded, DeleteSuccessCallback(activity))
      } else {
        MessageDialogs.showMessageDialog(activity, R.string.delete_account_failed, DeleteFailureCallback(activity, 0))
      }
    } else {
      value as Boolean
      val fragment = this.target as RewardExchangeFragment
      val b = fragment.binding
      val btnMain = b.btnMain
      btnMain.setEnabled(true)
      val b2 = fragment.binding
      val itemProgress = b2.itemProgress
      val progressLayout = itemProgress.progressLayout
      // 8 is View.GONE, so the progress overlay is removed after the button is re-enabled.
      progressLayout.setVisibility(8)
    }
  }
}
