/*
 * Handles link taps on Start4Activity text, the twin of AccessibilityLinkHandler: only the usage
 * stats setting description URL reacts, opening MissionManager.URL_SETTING_FAQ in WebActivity.
 * Any other URL is ignored.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.widget.GestureLinkMovementMethod

internal class UsageStatsLinkHandler(private val activity: Start4Activity) : GestureLinkMovementMethod(activity) {
    override fun onLinkClick(url: String) {
        if (url == "branelin://usage_stats_setting_description") {
            WebActivity.start(
                activity,
                activity.resources.getString(R.string.title_usage_stats_setting_faq),
                MissionManager.URL_SETTING_FAQ
            )
        }
    }
}
