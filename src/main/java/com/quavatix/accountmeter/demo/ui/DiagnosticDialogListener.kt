/*
 * Collects a snapshot of the WebViewActivity's state when its diagnostic dialog button is clicked,
 * writes it as one log line through logDiagnostic, then shows a thank-you dialog. The listener
 * holds only the activity reference and reads every value from its binding at click time, so the
 * log reflects the page as it is at that moment.
 */
package com.quavatix.accountmeter.demo.ui

import android.content.DialogInterface
import android.view.View
import android.webkit.WebSettings
import com.branelin.usagetracking.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DiagnosticDialogListener(
    private val activity: WebViewActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface?,
        which: Int,
    ) {
        // log diagnostic data

        val profileName = activity.lastMessage

        val title = activity.binding.webView.title

        val continueButtonIsVisible = activity.binding.continueButton.visibility == View.VISIBLE

        // True when lastMessage is null or empty, and logged under the key profileNameIsEmpty.
        val profileNameIsSet = profileName.isNullOrEmpty()

        val currentUrl = activity.binding.webView.url

        val originalUrl = activity.binding.webView.originalUrl

        val pageProgress = activity.binding.webView.progress

        val jsEnabled = activity.binding.webView.settings.javaScriptEnabled

        // Known WebSettings cache constants are logged by name; any other value falls through to
        // its plain number, so an unexpected mode still produces a log entry.
        val cacheMode =
            when (activity.binding.webView.settings.cacheMode) {
                WebSettings.LOAD_DEFAULT -> "LOAD_DEFAULT"
                WebSettings.LOAD_NO_CACHE -> "LOAD_NO_CACHE"
                WebSettings.LOAD_CACHE_ELSE_NETWORK -> "LOAD_CACHE_ELSE_NETWORK"
                WebSettings.LOAD_CACHE_ONLY -> "LOAD_CACHE_ONLY"
                else -> activity.binding.webView.settings.cacheMode.toString()
            }

        val privateBrowsingEnabled = activity.binding.webView.isPrivateBrowsingEnabled

        val domStorageEnabled = activity.binding.webView.settings.domStorageEnabled

        val logMessage =
            "title: $title, " +
                "continueButtonIsVisible: $continueButtonIsVisible, " +
                "profileNameIsEmpty: $profileNameIsSet, " +
                "currentUrl: $currentUrl, " +
                "originalUrl: $originalUrl, " +
                "pageProgress: $pageProgress, " +
                "javaScriptEnabled: $jsEnabled, " +
                "cacheMode: $cacheMode, " +
                "privateBrowsingEnabled: $privateBrowsingEnabled, " +
                "domStorageEnabled: $domStorageEnabled, " +
                "userAgent: ${activity.binding.webView.settings.userAgentString}"

        // Logging happens before the dialog is built, so the data is sent even if the user never
        // taps OK.
        activity.logDiagnostic("User send diagnostic data from screen", logMessage)

        val builder = MaterialAlertDialogBuilder(activity)
        builder.setTitle(activity.getString(R.string.thank_you))
            .setMessage(activity.getString(R.string.diagnostic_data_msg))
            .setPositiveButton(
                activity.getString(R.string.ok),
                null,
            )
        builder.show()
    }
}
