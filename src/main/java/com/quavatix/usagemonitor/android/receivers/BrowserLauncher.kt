/*
 * Opens the browserLauncherUrl setting in a Custom Tab.
 */
package com.quavatix.usagemonitor.android.receivers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.quavatix.usagemonitor.android.settings.PassiveSettings

object BrowserLauncher {
    fun launch(context: Context) {
        val url = PassiveSettings.getString("browserLauncherUrl")
        if (url.isNullOrEmpty()) return
        val tab = CustomTabsIntent.Builder().build()
        tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        tab.launchUrl(context, Uri.parse(url))
    }
}
