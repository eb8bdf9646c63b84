/*
 * Serves two callbacks chosen by type. With 0, a sign-up response is handled. On success,
 * panelist_id goes to the analytics tracker and to Clarity.setCustomUserId, sign_up_next is
 * logged, and MainActivity is reopened with the stack cleared. On failure, the error code picks an
 * input field or a snackbar. Any other type answers a back press in SurveyGmoWebActivity with a
 * titled dialog that continues with BooleanResultFunction.
 */
package com.branelin.usagetracking

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.microsoft.clarity.Clarity
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.JsonApiResponse
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.AnalyticsTracker
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog

class SignUpResponseCallback(val target: Any?, val type: Int) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    val t = this.type
    if (t == 0) {
      val response = value as ApiResponse
      val isSuccess = response.isSuccess()
      val fragment = this.target as SignUpFragment
      if (isSuccess) {
        // A successful response must be a JsonApiResponse, or this cast throws ClassCastException.
        val data = (response as JsonApiResponse).data
        val panelistId = data.getString("panelist_id")
        AnalyticsTracker.instance!!.firebaseAnalytics.setUserId(panelistId)
        Clarity.setCustomUserId(data.getString("panelist_id"))
        val entry = fragment.entry
        // An empty entry is treated like null, so the event is logged without a bundle.
        if (entry != null && entry.length != 0) {
          val bundle = Bundle()
          bundle.putString("entry", fragment.entry)
          val eventName = "sign_up_next"
          fragment.logEvent(eventName, bundle)
        } else {
          fragment.logEvent("sign_up_next", null)
        }
        val activity = fragment.activity
        if (activity != null) {
          // selectedRegion is reached through the class rather than the instance. It outlives this
          // fragment unless it is reset before leaving.
          SignUpFragment.selectedRegion = null
          ActivityNavigator.navigateToClearTop(activity, MainActivity::class.java, ActionResultHandler(1))
        }
      } else {
        // Show the error on the input field that matches the error code
        val errorCode = response.errorCode()
        // Mapping: 10210 and 10211 go to the password fields, 10240 to the invite code, 10200 to
        // 10204 to email, and 10230 to 10233 to phone. Any other code goes to a snackbar.
        if (errorCode != 10210 && errorCode != 10211) {
          if (errorCode != 10240) {
            when (errorCode) {
              10200, 10201, 10202, 10203, 10204 -> {
                val binding = fragment.binding3
                // binding3 is null once the fragment's view is gone, and then the field error is
                // not shown at all.
                if (binding != null) {
                  val emailInputLayout = binding.emailAddressLayout
                  emailInputLayout.setError(response.errorMessage())
                  emailInputLayout.setErrorEnabled(true)
                  // Every field error is followed by a runnable posted on the same layout 100 ms
                  // later.
                  emailInputLayout.postDelayed(ErrorClearRunnable(emailInputLayout, 2), 100L)
                }
              }
              10230, 10231, 10232, 10233 -> {
                val binding2 = fragment.binding3
                if (binding2 != null) {
                  val phoneInputLayout = binding2.phoneLayout
                  phoneInputLayout.setError(response.errorMessage())
                  phoneInputLayout.setErrorEnabled(true)
                  phoneInputLayout.postDelayed(ErrorClearRunnable(phoneInputLayout, 1), 100L)
                }
              }
              else -> {
                fragment.showSnackbar(0, response.errorMessage())
              }
            }
          } else {
            val binding3 = fragment.binding3
            if (binding3 != null) {
              val inviteCodeInputLayout = binding3.accountIdLayout
              inviteCodeInputLayout.setError(response.errorMessage())
              inviteCodeInputLayout.setErrorEnabled(true)
              inviteCodeInputLayout.postDelayed(ErrorClearRunnable(inviteCodeInputLayout, 1), 100L)
            }
          }
        } else {
          val binding4 = fragment.binding3
          if (binding4 != null) {
            val passwordInputLayout = binding4.password1Layout
            passwordInputLayout.setError(response.errorMessage())
            passwordInputLayout.setErrorEnabled(true)
            passwordInputLayout.postDelayed(ErrorClearRunnable(passwordInputLayout, 0), 100L)
          }
          val binding5 = fragment.binding3
          if (binding5 != null) {
            val confirmPasswordInputLayout = binding5.password2Layout
            // A single space marks the confirm field as in error without repeating the message
            // already shown on the password field.
            confirmPasswordInputLayout.setError(" ")
            confirmPasswordInputLayout.setErrorEnabled(true)
          }
        }
      }
      // This runs after both outcomes of type 0, so the fragment is unfrozen whether sign-up
      // failed or succeeded, and even after navigation began.
      fragment.setFrozen(false)
    } else {
      value as OnBackPressedCallback
      val activity2 = this.target as SurveyGmoWebActivity
      // It uses the same dialog resources and flag as SurveyWebCallback type 0, with a different
      // result handler.
      MessageDialogs.showTitledDialog(activity2, R.string.survey_exit_title, R.string.survey_exit_message, R.string.survey_exit_confirm, true) { BooleanResultFunction(activity2, 0).invoke(it) }
    }
  }
}
