/*
 * Opens a link's URL in a browser. On click it asks the package manager which activities can view
 * a fixed web address, then acts on the count: none shows a toast, one gets the URL directly, and
 * several get a chooser listing each browser.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Parcelable
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri

class BrowserChooserSpan(
    private val activity: MessageDetailActivity, private val span: URLSpan
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A fixed web address is the probe, so the query finds apps that handle ordinary web links
        // whatever the span's own URL holds.
        val checkTarget = Intent(
            Intent.ACTION_VIEW,
            "https://www.google.com/".toUri()
        )
        // The ResolveInfoFlags overload exists only from API 33; older devices use the int-flag
        // form.
        val browsers: MutableList<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
            activity.getPackageManager().queryIntentActivities(
                checkTarget,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
            )
        } else {
            @Suppress("deprecation")
            activity.getPackageManager().queryIntentActivities(
                checkTarget, PackageManager.MATCH_ALL
            )
        }
        val countResolves: Int = browsers.size
        if (countResolves == 0) Toast.makeText(activity, "No browser found", Toast.LENGTH_SHORT)
            .show()
        else if (countResolves == 1) {
            val intent = Intent(Intent.ACTION_VIEW, span.url.toUri())
            intent.setPackage(browsers.get(0).activityInfo.packageName)
            activity.startActivity(intent)
        } else {
            // Computed before removeAt below, so it equals the browsers left after the first is
            // taken out. With 3 browsers, the chooser targets the first and carries 2 initial
            // intents.
            val countIntents: Int = browsers.size - 1
            val url: String = span.url
            val info: ResolveInfo = browsers.removeAt(0)
            val chooserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
            chooserIntent.setPackage(info.activityInfo.packageName)
            val chooser: Intent? = Intent.createChooser(chooserIntent, null)
            val alternateIntents = ArrayList<Intent>(countIntents)
            // Each remaining browser gets its own explicit intent, so the chooser lists every
            // browser by package.
            for (current: ResolveInfo? in browsers) {
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                intent.setPackage(current!!.activityInfo.packageName)
                alternateIntents.add(intent)
            }
            chooser!!.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                alternateIntents.toTypedArray<Parcelable>()
            )
            activity.startActivity(chooser)
        }
    }
}
