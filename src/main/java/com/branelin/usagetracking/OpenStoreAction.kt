/*
 * Opens this app's store page: it first tries the market scheme, and if no activity can handle it,
 * catches ActivityNotFoundException and opens the web store page for the same package name
 * instead. Both paths use a fade transition.
 */
package com.branelin.usagetracking

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

class OpenStoreAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        val appPackageName: String = activity.packageName
        try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            ).apply {
                activity.startActivity(this)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        } catch (anfe: ActivityNotFoundException) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            ).apply {
                activity.startActivity(this)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
