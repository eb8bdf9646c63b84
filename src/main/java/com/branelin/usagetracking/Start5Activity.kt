/*
 * Shows a consent screen whose agreement text comes from an HTML string resource, with a light
 * status bar and, on API 26 and up, root padding for the system bars. Its single button opens
 * MainActivity and finishes this activity, so Back from MainActivity does not return here.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.Start5ActivityBinding
import com.facebook.appevents.iap.SystemBarsHelper
import kotlin.LazyThreadSafetyMode

class Start5Activity : BaseActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE, ActivityBindingInflater(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        SystemBarsHelper.setLightStatusBar(window, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SystemBarsHelper.padForSystemBars(this, binding.root)
        }
        // From API 24 the flagged overload of Html.fromHtml is used. Older releases only have the
        // deprecated one-argument form, which renders the same legacy markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.agreeTextView.text = Html.fromHtml(getString(R.string.agree), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            binding.agreeTextView.text = Html.fromHtml(getString(R.string.agree))
        }
        binding.startup5button.setOnClickListener {
            // The activity finishes right after starting MainActivity, which removes the consent
            // screen from the back stack.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
