/*
 * Hosts a survey page in a WebView and wipes cookies, web storage, cache, form data and history
 * both when the screen opens and when it is destroyed. onCreate reads a required Mission parcel
 * and an optional title from the intent. It sets up the buttons, the back handling and an
 * uncached, JavaScript-enabled WebView. It then freezes the window and asks the account helper to
 * load the account, with SurveyResultCallback handling the result. The shared loadState field
 * connects the chrome client's progress reports with the JavaScript bridge "Ad2Android". The
 * bridge unfreezes the window, or swaps the message for an error view, depending on that progress.
 */
package com.branelin.usagetracking

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.activity.addCallback
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.parser.AlchemerSurveyClient
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ActivityLayoutBinding
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.util.WindowInsetsPaddingListener
import kotlin.LazyThreadSafetyMode

class SurveyAlchemerOttWebActivity : BaseActivity() {

    companion object {
        const val NONE = 0
    }

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLayoutBinding.inflate(layoutInflater) }
    /**
     * The last progress value reported by the chrome client, from 0 to 100. The JavaScript bridge
     * reads it, and errored() forces it to 100 so the error view is shown only once.
     */
    var loadState = NONE
    var mission: Mission? = null

    /**
     * CookieManager and WebStorage are process-wide singletons, so this also clears data that
     * other WebViews in the app rely on. Any exception is logged and swallowed, so onCreate and
     * onDestroy still complete.
     */
    private fun clearWebViewData() {
        try {
            // Clear cookies
            val cookieManager = CookieManager.getInstance()
            // Removal runs asynchronously with no callback. flush() then writes the cookie store's
            // current state to disk.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()

            // Clear WebView storage
            WebStorage.getInstance().deleteAllData()

            // Clear WebView cache
            binding.webView.clearCache(true)
            binding.webView.clearFormData()
            binding.webView.clearHistory()
            binding.webView.clearMatches()
            binding.webView.clearSslPreferences()
        } catch (e: Exception) {
            Log.w("SurveyAlchemerOtt", "Failed to clear WebView data: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The insets padding listener is registered only on API 26 and up. On older releases the
        // root keeps its layout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerOnWindowInsetsChangedListener(WindowInsetsPaddingListener(binding.root))
        }

        // Clear any existing WebView data
        clearWebViewData()

        binding.loadProgressBar.visibility = View.GONE
        // The mission extra is mandatory: if it is missing, !! throws and onCreate fails. API 33
        // and up use the typed overload, while older releases fetch a Parcelable and cast it.
        mission = if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            intent.getParcelableExtra("SurveyAlchemerOttWebActivity.MISSION_DATA", Mission::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("SurveyAlchemerOttWebActivity.MISSION_DATA")!! as Mission
        }
        
        // Set dynamic page title
        intent.getStringExtra("SurveyAlchemerOttWebActivity.pageTitle")?.let { title ->
            binding.messageTextView.text = title
        }

        binding.okButton.setOnClickListener {
            // In an androidx activity, onBackPressed is routed through onBackPressedDispatcher, so
            // the OK button ends up in the same SurveyBackHandler as the system Back.
            onBackPressed()
        }
        
        binding.turboButton.setOnClickListener {
            binding.webView.reload()
        }
        
        onBackPressedDispatcher.addCallback(onBackPressed = SurveyBackHandler(this))

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.settings.databaseEnabled = false
        // LOAD_NO_CACHE makes every load, including a reload from the turbo button, come from the
        // network. Together with the data wipe, this means no earlier copy of the survey is
        // reused.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        
        // Enable cookies
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted for this WebView only, so embedded frames from other
        // origins can keep their own session cookies.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        // Methods marked @JavascriptInterface are called by page script on a WebView background
        // thread, not the main thread. That is why view changes in errored() are posted with
        // runOnUiThread.
        binding.webView.addJavascriptInterface(object {
            @SuppressLint("CheckResult")
            @JavascriptInterface
            fun log(log: String) {
                // Both conditions must hold. The page must have reported full progress, and the
                // message must match exactly. A completion message that arrives at 90% progress
                // leaves the window frozen.
                if (loadState >= 100 && log == "loading layout completed") {
                    freezeWindow(false)
                }
            }

            @SuppressLint("CheckResult")
            @JavascriptInterface
            fun defineError(log: String) {
                // The message argument is ignored. Any defineError call takes the same path.
                errored()
            }

            private fun errored() {
                // Acts only if the page has not finished. For example, with loadState at 45 the
                // value becomes 100, the window unfreezes and the error view replaces the message.
                // A second call then finds 100 and does nothing.
                if (loadState < 100) {
                    loadState = 100
                    freezeWindow(false)
                    runOnUiThread {
                        binding.messageTextView.visibility = View.GONE
                        binding.errorTextView.visibility = View.VISIBLE
                        LogUt.e("missionSurvey", "errored3")
                    }
                }
            }
        }, "Ad2Android")

        binding.webView.webChromeClient = object : WebChromeClient() {
            // Runs on the UI thread with values from 0 to 100. A later report can overwrite the
            // 100 that errored() set.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.loadProgressBar.progress = newProgress
                loadState = newProgress
                LogUt.d("alc4", "loadState:$loadState")
            }
        }
        binding.webView.webViewClient = AlchemerSurveyClient(SurveyResultHandler2(this))

        // The window stays frozen until the bridge's log or error path calls freezeWindow(false).
        freezeWindow(true)
        AccountHelperProvider.get().loadAccount(this, SurveyResultCallback(this))
    }

    /**
     * Clears the data again on destroy, so nothing from this survey session remains for the next
     * WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clear WebView data when leaving
        clearWebViewData()
    }
}
