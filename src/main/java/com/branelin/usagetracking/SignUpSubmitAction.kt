/*
 * Submits the sign-up form of SignUpFragment. It calls setFrozen(true) first, then reads email,
 * phone, password and an optional referral from binding3, and passes them with the context to an
 * AppCheckTokenCallback for UserMissionApi.getInstallationId. A SignUpResponseCallback on the same
 * fragment receives the result.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.util.AppCheckTokenCallback
import com.branelin.usagetracking.util.UserMissionApi

class SignUpSubmitAction(
  val owner: SignUpFragment,
) : () -> Unit {
  override fun invoke(
  ) {
    owner.setFrozen(true)
    val b3 = owner.binding3
    // An empty or absent referral field gives null, not an empty string.
    val referral =  if(b3?.accountId?.text?.length?:0 > 0) owner.binding3!!.accountId.text.toString() else null
    val context = owner.requireContext()
    UserMissionApi.getInstallationId(
        AppCheckTokenCallback(
            SignUpResponseCallback(owner, 0),
            owner.binding3?.emailAddress?.text!!.toString(),
            owner.binding3?.phone?.text!!.toString(),
            owner.binding3?.password1?.text!!.toString(),
            referral,
            context
        )
    )
  }

}
