/*
 * Handles clicks for two screens, chosen by kind. Kind 0 opens the privacy policy URL in
 * WebActivity from an AccountFragment, titled with the privacy policy string. Any other value
 * closes a WebActivity with a fade.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.data.MissionManager

class WebLinkClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val activity = (this.target as AccountFragment).activity
                // A fragment with no activity ignores the click and opens nothing.
                if (activity != null) {
                    val defaultValue = WebActivity.DEFAULT_VALUE
                    val string = activity.resources.getString(R.string.title_privacy_policy)
                    val urlPrivacy = MissionManager.URL_PRIVACY
                    WebActivity.start(activity, string, urlPrivacy)
                }
            }
            else -> {
                val defaultValue = WebActivity.DEFAULT_VALUE
                val activity = this.target as WebActivity
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
