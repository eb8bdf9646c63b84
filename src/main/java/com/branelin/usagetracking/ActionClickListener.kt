/*
 * One click listener serves three screens and picks its behaviour from kind. Kind 0 reloads the
 * account for an AccountFragment, kind 1 replaces a TutorialActivity with MainActivity, fading
 * after both the start and the finish, and any other value calls f() on a DeviceAuthDialog. The
 * target is cast to the type its kind expects, so a mismatched pair throws ClassCastException.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View
import com.facebook.login.DeviceAuthDialog
import com.branelin.usagetracking.util.AccountHelperProvider

class ActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val delegatedProperties = AccountFragment.delegatedProperties
                val fragment = this.target as AccountFragment
                val panel = fragment.panelBinding()
                if (panel != null) {
                    // The button stays disabled after this, so further taps cannot start another
                    // load while AccountFragmentAction waits for the result.
                    panel.actionButton.isEnabled = false
                }
                val userMissionApi = AccountHelperProvider.instance
                userMissionApi.loadAccountQuiet(fragment.context, AccountFragmentAction(fragment, 0))
            }
            1 -> {
                val initialPage = TutorialActivity.initialPage
                val activity = this.target as TutorialActivity
                val intent = Intent(activity.applicationContext, MainActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            else -> {
                val dialog = this.target as DeviceAuthDialog
                dialog.f()
            }
        }
    }
}
