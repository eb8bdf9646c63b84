/*
 * Hosts a survey page in a WebView that can upload files and use the camera and microphone.
 * Mission data, title, buttons and the "Ad2Android" bridge are set up as in the other survey
 * screens. A file-chooser launcher is registered in onCreate, and FileChooserResultCallback
 * receives its result. A chrome client unfreezes the window once progress reaches 70 and grants
 * only capture permissions to https pages. AlchemerSurveyClient reports page status strings:
 * "completed" submits a successful mission result, and "disqualified" shows the screen-out
 * message. The window is frozen while the account loads, with MissionLoadHandler receiving the
 * result.
 */
package com.branelin.usagetracking

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.parser.AlchemerSurveyClient
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ActivityLayoutBinding
import com.branelin.usagetracking.util.AccountHelperProvider
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.util.WindowInsetsPaddingListener
import kotlin.LazyThreadSafetyMode

class SurveyAlchemerWebActivity : BaseActivity() {

    companion object {
        const val NONE = 0
    }

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLayoutBinding.inflate(layoutInflater) }
    /**
     * The last progress value from 0 to 100. It is shared by the chrome client's threshold check
     * and the JavaScript bridge guards.
     */
    private var loadState = NONE
    var mission: Mission? = null
    /**
     * Holds a WebView file-upload callback of the kind onShowFileChooser supplies. It is kept
     * between launching the chooser and receiving its result.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Throws if read before onCreate has registered the launcher.
     */
    val fileChooserLauncher get() = resultLauncher!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Register activity result launcher for file chooser
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), FileChooserResultCallback(this)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerOnWindowInsetsChangedListener(WindowInsetsPaddingListener(binding.root))
        }

        // Hidden at first; the chrome client later hides it again once progress reaches 70.
        binding.loadProgressBar.visibility = View.GONE
        // The mission extra is mandatory: a missing extra makes !! throw. API 33 and up use the
        // typed getter, and older releases cast the Parcelable.
        mission = if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            intent.getParcelableExtra("SurveyAlchemerWebActivity.MISSION_DATA", Mission::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("SurveyAlchemerWebActivity.MISSION_DATA")!! as Mission
        }
        
        // Set dynamic page title
        intent.getStringExtra("SurveyAlchemerWebActivity.pageTitle")?.let { title ->
            binding.messageTextView.text = title
        }

        binding.okButton.setOnClickListener {
            onBackPressed()
        }
        
        binding.turboButton.setOnClickListener {
            binding.webView.reload()
        }
        
        // Back finishes the activity directly. The OK button also ends here, because onBackPressed
        // goes through this dispatcher.
        onBackPressedDispatcher.addCallback(onBackPressed = {
            finish()
        })

        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
            // Append a Chrome token to the user agent when missing
            val originalUA = userAgentString!!
            if (!originalUA.contains("Chrome")) {
                userAgentString = "$originalUA Chrome/91.0.4472.124"
            }
            cacheMode = WebSettings.LOAD_DEFAULT
            // Keep file URLs isolated and load mixed content in compatibility mode
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // Compatibility mode lets a secure page load some insecure subresources, such as
            // images, while still blocking riskier mixed content.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Enable hardware acceleration
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        binding.webView.addJavascriptInterface(object {
            @SuppressLint("CheckResult")
            @JavascriptInterface
            fun log(log: String) {
                // Both conditions must hold: full progress and this exact message. Otherwise the
                // window stays frozen until progress reaches 70.
                if (loadState >= 100 && log == "loading layout completed") {
                    freezeWindow(false)
                }
            }

            @JavascriptInterface
            fun defineError(log: String) {
                errored()
            }

            private fun errored() {
                // Only the first error before full progress acts. Setting 100 makes repeat calls
                // skip, until a later progress report lowers the value again.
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

        binding.webView.webChromeClient = object : SurveyAlchemerChromeClient(this@SurveyAlchemerWebActivity) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.loadProgressBar.progress = newProgress
                loadState = newProgress
                LogUt.d("alc3", "loadState:$loadState")
                // The threshold of 70 unfreezes the window before the page finishes. For example,
                // progress of 40, 70 and 100 unfreezes at 70 and again at 100, because every
                // report at or above 70 repeats these steps.
                if (loadState >= 70) {
                    binding.loadProgressBar.visibility = View.GONE
                    binding.messageTextView.visibility = View.VISIBLE
                    freezeWindow(false)
                }
            }
            
            // Only video and audio capture are kept, and only an https origin gets them. An https
            // request for video plus another resource is granted video only. Any request from an
            // http page is denied.
            override fun onPermissionRequest(request: PermissionRequest) {
                val allowed = request.resources.filter {
                    it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE
                }.toTypedArray()
                if (request.origin?.scheme == "https" && allowed.isNotEmpty()) {
                    request.grant(allowed)
                } else {
                    request.deny()
                }
            }
        }
        binding.webView.webViewClient = AlchemerSurveyClient { status ->
            when (status) {
                "completed" -> {
                    // mission is non-null after onCreate. The intent's Const.MISSION_ID extra,
                    // default 0, is used only when the mission has no id.
                    val missionId = mission?.id?.toInt() ?: intent.getIntExtra(Const.MISSION_ID, 0)
                    UserMissionApi.submitMissionResult(this@SurveyAlchemerWebActivity, missionId, MISSION_RESULT_SUCCEEDED, Const.DATA_COMPLETED, MissionResultHandler(this@SurveyAlchemerWebActivity))
                }

                "disqualified" -> runOnUiThread {
                    binding.errorTextView.apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.SurveyScreenout)
                    }
                }
            }
        }

        // Unfreezing comes from progress reaching 70, from the bridge's log message, or from its
        // error path.
        freezeWindow(true)
        AccountHelperProvider.get().loadAccount(this, MissionLoadHandler(this))
    }
}
