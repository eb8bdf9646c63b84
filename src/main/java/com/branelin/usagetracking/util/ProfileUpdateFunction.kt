/*
 * Nine-argument function reference that starts a profile update. It freezes the window when the
 * activity is a BaseActivity and asks AccountHelperProvider to load the account with a
 * ProfileSubmitCallback. That callback carries the form strings, the activity, the follow-up
 * action and the optional p8. Finally it logs a "Profile_update" analytics event.
 */
package com.branelin.usagetracking.util

import R.ParcelJsonUtils
import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.app.BaseActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class ProfileUpdateFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function9<FragmentActivity, String, String, String, String, String, String, String?, Function0<Unit>,
        Any?> {
    override fun invoke(
        p1: FragmentActivity,
        p2: String,
        p3: String,
        p4: String,
        p5: String,
        p6: String,
        p7: String,
        p8: String?,
        p9: Function0<Unit>
    ) {
        if (p1 is BaseActivity) {
            p1.freezeWindow(true)
        }
        // The argument order differs from invoke's: p9 is passed before p8.
        AccountHelperProvider.loadAccount(
            p1, ProfileSubmitCallback(
                p2,
                p3,
                p4,
                p5,
                p6,
                p7, p1, p9, p8
            )
        )
        // The event is logged as soon as loadAccount returns, whatever the callback later reports.
        ParcelJsonUtils.logAnalyticsEvent("Profile_update", null)
    }
}
