/*
 * Finishes a Google sign-in started from the sign-up page: it logs the result with the page's
 * entry and loads the account, whose profile LocaleSwitchHandler uses to set the locale before it
 * opens MainActivity.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.util.SignInResult
import com.branelin.usagetracking.util.UserMissionApi

class SignUpSuccessCallback(private val owner: SignUpFragment) : (SignInResult) -> Unit {
    override fun invoke(result: SignInResult) {
        owner.setFrozen(false)
        val bundle = Bundle()
        bundle.putString("entry", owner.entry)
        bundle.putBoolean("new_user", result.newUser)
        owner.logEvent("google_sign_up_success", bundle)
        val activity = owner.activity ?: return
        UserMissionApi.loadAccountWithFlag(activity, false, LocaleUpdateResponseHandler(activity))
    }
}
