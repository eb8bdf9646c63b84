/*
 * Handles link taps on Start3Activity text. Only the accessibility setting description URL reacts:
 * it opens MissionManager.URL_SETTING_FAQ in WebActivity, titled with an activity string
 * resource. Any other URL is ignored.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.widget.GestureLinkMovementMethod

internal class AccessibilityLinkHandler(private val activity: Start3Activity) : GestureLinkMovementMethod(activity) {
    override fun onLinkClick(url: String) {
        if (url == "branelin://accessibility_setting_description") {
            WebActivity.start(
                activity,
                activity.resources.getString(R.string.title_accessibility_setting_faq),
                MissionManager.URL_SETTING_FAQ
            )
        }
    }
}
