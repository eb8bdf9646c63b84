/*
 * Shows a Surveyon questionnaire in a WebView, loading the URL taken from the launching intent's
 * data. The base class gets the WebView through getWebView, and loadMission is called during
 * setup. A completion client watches the page, and when it reports "1", completeSurvey logs the
 * event, returns to MainActivity with a cleared top, and shows a finished dialog.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.addCallback
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.parser.SurveyOnCompletionClient
import com.branelin.usagetracking.databinding.ActivityLayoutBinding
import com.branelin.usagetracking.util.WindowInsetsPaddingListener
import kotlin.LazyThreadSafetyMode

class SurveySurveyonWebActivity : BaseSurveyWebActivity() {

    /**
     * Inflated on first access, with no synchronization, so it is only safe to use from the main
     * thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLayoutBinding.inflate(layoutInflater) }

    /**
     * The base class reads the WebView through this override, and it triggers the lazy inflation
     * if that hasn't happened yet.
     */
    override fun getWebView(): WebView = binding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.let {
            if (Build.VERSION.SDK_INT >= 26) {
                registerOnWindowInsetsChangedListener(WindowInsetsPaddingListener(it))
            }
        }

        binding.progressBar.visibility = View.GONE

        intent.getStringExtra("pageTitle")?.let { binding.titleText.text = it }

        loadMission()

        binding.backButton.setOnClickListener { finish() }
        binding.refreshButton.setOnClickListener { binding.webView.reload() }
        // ButtonClickRouter gets this activity and code 0.
        binding.turboButton.setOnClickListener(ButtonClickRouter(this, 0))

        // System back walks WebView history before finishing, while the toolbar back button
        // finishes at once.
        onBackPressedDispatcher.addCallback {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }

        // A missing intent data URI turns into the string "null" here, and that string is what
        // gets loaded.
        val rawUrl = intent.data.toString()

        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false

            addJavascriptInterface(JsToastInterface(this@SurveySurveyonWebActivity), "Ad2Android")

            // Only the exact value "1" completes the survey, and any other value is ignored.
            webViewClient = SurveyOnCompletionClient { if (it == "1") completeSurvey() }
        }

        binding.webView.loadUrl(rawUrl)
    }

    fun completeSurvey() {
        logEvent("SurveyonQuestionnaire_completed", null)
        // Navigation is requested before the dialog launch, both from this activity's context.
        ActivityNavigator.navigateToClearTop(this, MainActivity::class.java, IntentTabExtraSetter2())
        DialogBarcodeHelper.launchDialog(
            this,
            R.string.Mission_finished,
            R.string.MissionResultMessage,
            R.drawable.img_mission_finished
        )
    }
}
