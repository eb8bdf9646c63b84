/*
 * Introduces the accessibility step. The primary button opens Start3Activity on top of this screen
 * without finishing it. The secondary button and Back both return to Start1Activity and finish
 * this one.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.ActivityStart2Binding
import com.facebook.appevents.iap.SystemBarsHelper
import kotlin.LazyThreadSafetyMode

class Start2Activity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE, Start2BindingFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemBarsHelper.setLightStatusBar(window, true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            SystemBarsHelper.padForSystemBars(this, binding.root)

        binding.primaryButton.setOnClickListener { v -> startActivity(Intent(baseContext, Start3Activity::class.java)) }

        binding.secondaryButton.setOnClickListener { v ->
            startActivity(Intent(baseContext, Start1Activity::class.java))
            finish()
        }

        onBackPressedDispatcher.addCallback {
            val intent = Intent(baseContext, Start1Activity::class.java)
            // Brings a Start1Activity already in the task to the front instead of stacking a
            // second copy; if none exists, a new one starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            finish()
        };
    }
}
