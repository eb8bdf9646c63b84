/*
 * Click listener for AccountFragment that asks for account confirmation through
 * AccountHelperProvider, passing a dialog config whose callback is a FragmentDialogCallback.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.ConfirmDialogConfig

class DialogOpenClickListener(val fragment: AccountFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A fragment not attached to an activity has a null activity, so the click is ignored.
        val activity = fragment.activity ?: return
        val callback = FragmentDialogCallback(fragment, activity)
        AccountHelperProvider
            .loadAccountWithFlag(activity, false,
                ConfirmDialogConfig(
                    callback = callback,
                    callbackContext = activity,
                    messageResId = R.string.login_prompt_message,
                    okResId = R.string.login_prompt_ok
                )
            )
    }
}
