/*
 * Hosts a survey partner page in a WebView, using a Mission parcel passed in the launching intent.
 * onCreate sets up window insets, the title, the back and close buttons, the WebView settings, a
 * JavaScript exit hook and a completion client. The window is then frozen, and account loading
 * starts, with its result going to SurveyPartnerResponseHandler. onCreate itself loads no URL.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.activity.addCallback
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.parser.PartnerCompletionClient
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ActivityLayoutBinding
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.util.WindowInsetsPaddingListener
import kotlin.LazyThreadSafetyMode

class SurveyPartnerWebActivity : BaseActivity() {

    /**
     * NONE skips synchronization, so the binding must only be touched from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE, InflateBindingSupplier(this))

    lateinit var mission: Mission

    var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.let {
            // The insets listener is only registered on API 26 and above, and older devices get no
            // inset padding from it.
            if (Build.VERSION.SDK_INT >= 26) {
                registerOnWindowInsetsChangedListener(WindowInsetsPaddingListener(it))
            }
        }

        binding.progressBar.visibility = View.GONE

        // API 33 adds the typed getParcelableExtra, while older versions use the untyped call and
        // a cast; either way, a missing extra throws at the !! operator.
        if (Build.VERSION.SDK_INT >= 33) {
            mission = intent.getParcelableExtra(
                "SurveyPartnerWebActivity.MISSION_DATA",
                Mission::class.java
            )!!
        } else {
            mission = intent.getParcelableExtra<Parcelable>("SurveyPartnerWebActivity.MISSION_DATA")!! as Mission
        }

        intent.getStringExtra("SurveyPartnerWebActivity.pageTitle")?.let {
            binding.titleText.text = it
        }

        // The toolbar back button steps back through WebView history first and only closes the
        // activity when there is none.
        binding.backButton.setOnClickListener { if (!binding.webView.canGoBack()) finish() else binding.webView.goBack() }
        binding.closeButton.setOnClickListener { finish() }

        // System back is delegated to BackPressCallbackHandler with code 0 instead of the toolbar
        // button's logic.
        onBackPressedDispatcher.addCallback { BackPressCallbackHandler(this@SurveyPartnerWebActivity, 0)(this) }

        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            settings.databaseEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            // Page script reaches this object as Ad2Android. WebView calls interface methods on
            // its own thread, so finish is posted to the UI thread.
            addJavascriptInterface(
                object {
                    @JavascriptInterface
                    fun exitPartner() {
                        runOnUiThread {
                            finish()
                        }
                    }
                }, "Ad2Android"
            )
            webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest?) {
                    request?.grant(request.resources)
                }
            }
            webViewClient = PartnerCompletionClient(SurveyCompletionHandler(this@SurveyPartnerWebActivity))
        }

        // Freezing happens before loadAccount starts, so the window is already frozen when the
        // request begins.
        freezeWindow(true)

        UserMissionApi.loadAccount(this, SurveyPartnerResponseHandler(this))
    }
}
