/*
 * Loads the survey URL from the intent's data into a JavaScript-enabled WebView.
 * BaseSurveyWebActivity receives the WebView through getWebView and handles mission loading. A
 * simple chrome client mirrors load progress into the progress bar, and LparkInfoPanelClient
 * watches navigation, with SurveyResultHandler receiving the result. The OK, refresh and turbo
 * buttons and the back callback are wired before the page loads. onSurveyCompleted logs a
 * completion event, returns to MainActivity with the stack above it cleared, and shows the
 * mission-finished dialog.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.addCallback
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.parser.LparkInfoPanelClient
import com.branelin.usagetracking.databinding.ActivityLayoutBinding
import com.branelin.usagetracking.util.WindowInsetsPaddingListener
import kotlin.LazyThreadSafetyMode

class SurveyGmoWebActivity : BaseSurveyWebActivity() {

    companion object {
        const val NONE = 0
    }

    /**
     * SurveyBindingProvider builds the binding on first access. That is either setContentView here
     * or getWebView called from the base class.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE, SurveyBindingProvider(this))

    override fun getWebView(): WebView = binding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerOnWindowInsetsChangedListener(WindowInsetsPaddingListener(binding.root))
        }

        // The progress bar starts hidden. The chrome client below only updates its value and never
        // shows it.
        binding.loadProgressBar.visibility = View.GONE
        val subTitle = intent.getStringExtra("pageTitle")
        subTitle?.let {
            binding.messageTextView.text = it
        }

        loadMission()

        binding.okButton.setOnClickListener {
            onBackPressed()
        }
        binding.refreshButton.setOnClickListener {
            binding.webView.reload()
        }
        // The turbo button and back handling use helper objects created with this activity. The
        // number passed in selects their behaviour.
        binding.turboButton.setOnClickListener(NavigationClickListener(this, 1))
        onBackPressedDispatcher.addCallback(onBackPressed = SignUpResponseCallback(this, 1))
        val originalUrl = intent.data
        val url = originalUrl.toString()

        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
        // Page script reaches JsToastInterface under the name "Ad2Android".
        binding.webView.addJavascriptInterface(JsToastInterface(this), "Ad2Android")

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Called on the UI thread with values from 0 to 100. Only the bar's value changes.
                binding.loadProgressBar.progress = newProgress
            }
        }
        val webClient = LparkInfoPanelClient(SurveyResultHandler(this))

        binding.webView.webViewClient = webClient
        // The load comes last, so the first request already runs with JavaScript enabled and the
        // survey client attached.
        binding.webView.loadUrl(url)
    }

    /**
     * Event name, navigation and dialog follow the same order as the other survey screens; only
     * the event name differs.
     */
    fun onSurveyCompleted() {
        logEvent("GMOQuestionnaire_completed", null)
        ActivityNavigator.navigateToClearTop(this, MainActivity::class.java) { }
        DialogBarcodeHelper.launchDialog(this, R.string.Mission_finished, R.string.MissionResultMessage, R.drawable.img_mission_finished)
    }

}
