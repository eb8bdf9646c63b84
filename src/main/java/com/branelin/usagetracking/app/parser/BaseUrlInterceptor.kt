/*
 * Holds the URL routing shared by the WebView clients. Subclasses decide which URLs are trusted,
 * and both shouldOverrideUrlLoading overloads pass each navigation to handleUrl. Trusted http(s)
 * URLs stay in the WebView, and other http(s) URLs open outside it through openUrl. Intent URLs
 * are parsed, cleared of explicit targets, and then either started as an activity or replaced by
 * their browser fallback URL. Any other scheme is left to the WebView.
 */
package com.branelin.usagetracking.app.parser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import com.branelin.usagetracking.WebActivity

/**
 * 處理URL
 * 實現一些共用的功能
 */
abstract class BaseUrlInterceptor : WebViewClient() {

    /**
     * 判斷傳入的 URL 是否是可信任的
     */
    abstract fun isTrustedUrl(url: String): Boolean

    /**
     * 處理URL，判斷交由 WebView 處理，還是交由其他 Activity 處理。
     * @return
     * - true URL 交由其他 Activity 處理
     * - false URL 繼續交由 WebView 處理
     */
    fun handleUrl(view: WebView, s: String): Boolean {
        // Returns true only when the navigation has been taken away from the WebView. False lets
        // the WebView load the URL itself.
        return when {
            s.startsWith("https://", true) || s.startsWith("http://", true) -> {
                if (isTrustedUrl(s)) {
                    false
                } else {
                    openUrl(view, s)
                    true
                }
            }

            s.startsWith("intent://", true) -> {
                // A malformed intent URI makes parseUri throw. That gives null here, and the
                // WebView is left with the original URL.
                val intent: Intent? = try {
                    Intent.parseUri(s, Intent.URI_INTENT_SCHEME)
                } catch (e: Exception) {
                    null
                }
                if (intent == null) {
                    false
                } else {
                    // Adding the browsable category and clearing the component and selector stops
                    // the intent from naming a specific app component, so it resolves like an
                    // ordinary link.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null

                    // An intent with an http or https scheme is never started. Only its
                    // browser_fallback_url is used: loaded in place if trusted, opened outside
                    // otherwise. With no fallback, false leaves the URL to the WebView. The scheme
                    // comparison is case-sensitive.
                    if (intent.scheme.equals("https") || intent.scheme.equals("http")) {
                        var fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            if (isTrustedUrl(fallbackUrl)) {
                                view.loadUrl(fallbackUrl)
                            } else {
                                openUrl(view, fallbackUrl)
                            }
                        }

                        return fallbackUrl != null
                    }

                    val packageManager = view.context.packageManager
                    // MATCH_DEFAULT_ONLY limits resolution to activities that accept the default
                    // category, which are the ones an implicit startActivity can reach.
                    val info: ResolveInfo? =
                        packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

                    // When no activity resolves, the fallback URL is opened with a view intent. An
                    // exception from either start returns false, so the WebView keeps the URL.
                    try {
                        if (info != null) {
                            view.context.startActivity(intent)
                        } else {
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                            view.context.startActivity(intent)
                        }

                        true
                    } catch (e: Exception) {
                        false
                    }
                }
            }

            else -> false
        }
    }

    companion object {
        /**
         * 打開網頁
         */
        fun openUrl(view: WebView, url: String) {
            // The cast requires the WebView's context to be an Activity, because the custom tab
            // animations and launch both take one.
            val activity = (view.context as Activity)
            // Tries a custom tab first, then any app for a view intent, then the app's
            // WebActivity. A failure at the last step is swallowed, so a link that cannot be
            // opened does nothing.
            try {
                val customTabsIntent = CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setUrlBarHidingEnabled(false)
                    .setStartAnimations(
                        activity,
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                    .setExitAnimations(
                        activity,
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                    .build()

                customTabsIntent.launchUrl(activity, Uri.parse(url))
            } catch (e: Exception) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    try {
                        WebActivity.start(activity, null, url)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    @SuppressLint("NewApi")
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view == null || request == null) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        val newUrl = request.url.toString()

        // When handleUrl leaves the URL to the WebView, the platform's default answer is returned.
        return handleUrl(view, newUrl) || super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("DEPRECATION")
    final override fun shouldOverrideUrlLoading(view: WebView?, newUrl: String?): Boolean {
        if (view == null || newUrl == null) {
            return super.shouldOverrideUrlLoading(view, newUrl)
        }

        return handleUrl(view, newUrl) || super.shouldOverrideUrlLoading(view, newUrl)
    }
}
