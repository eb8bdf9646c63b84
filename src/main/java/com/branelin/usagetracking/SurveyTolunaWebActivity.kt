/*
 * Shows a Toluna questionnaire in a WebView, loading the URL from the launching intent's data.
 * Setup covers window insets, the title, back handling, JavaScript and DOM storage, a
 * permission-granting chrome client and a completion client. When that client reports "1",
 * completeSurvey logs the event, returns to MainActivity with a cleared top, and launches a
 * finished dialog.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.activity.addCallback
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.parser.TolunaCompletionClient
import com.branelin.usagetracking.databinding.ActivityLayoutBinding
import com.branelin.usagetracking.util.WindowInsetsPaddingListener
import kotlin.LazyThreadSafetyMode

class SurveyTolunaWebActivity : BaseActivity() {

    /**
     * NONE skips locking, so the binding is only used on the main thread;
     * SurveyTolunaBindingProvider supplies the instance.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE, SurveyTolunaBindingProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.let {
            // API 26 and above get the insets padding listener, and lower versions skip it.
            if (Build.VERSION.SDK_INT >= 26) {
                registerOnWindowInsetsChangedListener(WindowInsetsPaddingListener(it))
            }
        }

        binding.progressBar.visibility = View.GONE

        intent.getStringExtra("pageTitle")?.let { binding.titleText.text = it }

        // The toolbar back button always finishes, whereas system back walks WebView history
        // first.
        binding.backButton.setOnClickListener { finish() }

        onBackPressedDispatcher.addCallback {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }

        // Null intent data becomes the string "null" through Kotlin's nullable toString, and that
        // string is then loaded.
        val rawUrl = intent.data.toString()

        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest?) {
                    request?.grant(request.resources)
                }
            }

            // The activity completes only when the client passes exactly "1".
            webViewClient = TolunaCompletionClient { if (it == "1") completeSurvey() }
        }

        binding.webView.loadUrl(rawUrl)
    }

    /**
     * Unlike the Surveyon screen, this passes ActionIntentCallback with 0 to the navigation call.
     */
    fun completeSurvey() {
        logEvent("TolunaQuestionnaire_completed", null)
        ActivityNavigator.navigateToClearTop(this, MainActivity::class.java, ActionIntentCallback(0))
        DialogBarcodeHelper.launchDialog(
            this,
            R.string.Mission_finished,
            R.string.MissionResultMessage,
            R.drawable.img_mission_finished
        )
    }
}
