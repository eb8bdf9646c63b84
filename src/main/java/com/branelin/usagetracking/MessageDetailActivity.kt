/*
 * Shows one Message passed under the extra keyMessage: its title, its date, and selectable
 * content. Links to two hosts are swapped for URLBrowserSpan instances, and the close button
 * finishes the activity.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import androidx.core.content.IntentCompat
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.data.obj.Message
import com.facebook.appevents.iap.SystemBarsHelper
import kotlin.LazyThreadSafetyMode

class MessageDetailActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE, MessageDetailInflater(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val window = window
        SystemBarsHelper.setLightStatusBar(window, true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SystemBarsHelper.padForSystemBars(this, binding.root)
        }

        // API 33 uses the typed IntentCompat lookup and older versions the untyped call. Either
        // gives null when the extra is missing, leaving the title as the text null and the other
        // fields empty.
        val message: Message? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("keyMessage", Message::class.java)
        } else {
            intent.getParcelableExtra("keyMessage")
        }

        binding.tvTitle.text = message?.title ?: "null"
        binding.tvDate.text = message?.dateString ?: ""
        binding.tvContent.text = message?.content ?: ""
        // set select-able
        binding.tvContent.setTextIsSelectable(true)
        // open links of the listed hosts with a custom span
        with(binding.tvContent) {
            // Copies the content into a mutable builder so spans can be swapped; the result is set
            // back as the text below.
            val span = SpannableStringBuilder.valueOf(binding.tvContent.text)
            val urlSpans = span.getSpans<URLSpan>(0, span.length, URLSpan::class.java)
            for (urlSpan in urlSpans) {
                if (urlSpan.url.startsWith("https://wogi.gifts", true) || urlSpan.url.startsWith(
                        "https://bit.ly",
                        true
                    )
                ) {
                    val chooserSpan = BrowserChooserSpan(this@MessageDetailActivity, urlSpan)
                    // The new span takes the old span's exact range before the old one is removed;
                    // removing it first would lose those positions.
                    span.setSpan(
                        chooserSpan,
                        span.getSpanStart(urlSpan),
                        span.getSpanEnd(urlSpan),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    span.removeSpan(urlSpan)
                }
            }
            text = span
        }

        // Without LinkMovementMethod, taps would not reach any span's onClick.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        // Setup listeners
        // ---------------------------------------------------------------------------------------
        binding.ivClose.setOnClickListener {
            finish()
        }
    }
}
