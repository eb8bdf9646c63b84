/*
 * Activity that shows the PcBinding layout. onCreate sets the content view and adjusts system bar
 * appearance by API level. It reads a required log prefix from the intent, sets the title and
 * starts a feature-flag query. It then attaches click listeners to three buttons and loads the
 * user account, passing the result to PcAccountResponseHandler.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.PcBinding
import com.branelin.usagetracking.util.FeatureFlagCallback
import com.branelin.usagetracking.util.FeatureFlags
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.util.WindowInsetsListener
import kotlin.LazyThreadSafetyMode

class PcActivity : BaseActivity() {

    /**
     * Assigned in onCreate from the required intent extra; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logPrefix: String
    var subtitle: String = ""
    /**
     * NONE mode does no locking, so the binding must first be read from one thread; onCreate reads
     * it first.
     */
    private val binding: Lazy<PcBinding> = lazy(LazyThreadSafetyMode.NONE, PcBindingProvider(this))

    fun getBinding(): PcBinding {
        return binding.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val view = getBinding().rootLayout
        setContentView(view)

        val decorView = window.decorView
        val sdkVersion = Build.VERSION.SDK_INT

        // From API 30 the window insets controller is used; older versions clear the
        // light-status-bar flag from systemUiVisibility instead.
        if (sdkVersion >= Build.VERSION_CODES.R) {
            val controller = decorView.windowInsetsController
            if (controller != null) {
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            }
        } else {
            var visibility = decorView.systemUiVisibility
            visibility = visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            decorView.systemUiVisibility = visibility
        }

        if (sdkVersion >= Build.VERSION_CODES.O) {
            // The insets listener is registered only on API 26 and above; older devices get no
            // insets callback.
            val listener = WindowInsetsListener { top, bottom -> getBinding().rootLayout.setPadding(0, top, 0, bottom) }
            registerOnWindowInsetsChangedListener(listener)
        }

        val prefix = intent.getStringExtra("logPrefix")
        // The !! makes the extra mandatory: starting this activity without "logPrefix" throws
        // NullPointerException here.
        this.logPrefix = prefix!!

        getBinding().titleText.setText(R.string.pc_title)

        val callback = ActivityCallback(this)
        val flagCallback = FeatureFlagCallback(this, callback)
        FeatureFlags.execute(flagCallback)

        val subtitleListener = SubtitleClickListener(this, 0)
        getBinding().subtitleButton.setOnClickListener(subtitleListener)

        val codeListener = DefaultCodeClickListener(this, 0)
        getBinding().codeButton.setOnClickListener(codeListener)

        val actionListener = ActivityClickListener(this, 0)
        getBinding().actionButton.setOnClickListener(actionListener)

        val responseHandler = PcAccountResponseHandler(this)
        UserMissionApi.loadAccountWithFlag(this, false, responseHandler)
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
