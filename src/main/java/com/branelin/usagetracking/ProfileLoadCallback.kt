/*
 * Handles a profile load for KycOcrStep1Fragment. On success it stores the account and phone in
 * the view model, then starts one of two jobs on the IO dispatcher, chosen by the document
 * mode: the ID-card upload in card mode, the passport upload otherwise. Any failure shows the
 * response's error through the view model.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileLoadCallback(val fragment: KycOcrStep1Fragment) : (ApiResponse, UserAccount?, UserProfile?) -> Unit {
  override fun invoke(response: ApiResponse, account: UserAccount?, profile: UserProfile?) {
    // A fragment with no activity takes the error path even if the response succeeded.
    if (response.isSuccess() && account != null && profile != null && fragment.activity != null) {
      fragment.viewModel.account = account
      fragment.viewModel.fourthText = profile.phone
      if (fragment.viewModel.isFrontSide) {
        // Each branch builds a fresh scope, so exceptions thrown in the job go to the fragment's
        // exceptionHandler.
        val scope = CoroutineScope(Dispatchers.IO + fragment.exceptionHandler)
        scope.launch { ShareUploadCoroutine(fragment, account) }
      } else {
        val scope = CoroutineScope(Dispatchers.IO + fragment.exceptionHandler)
        scope.launch { uploadPassportCoroutine(fragment, account) }
      }
    } else {
      val errMsg = response.errorMessage()
      fragment.viewModel.showOcrError(errMsg)
    }
  }
}
