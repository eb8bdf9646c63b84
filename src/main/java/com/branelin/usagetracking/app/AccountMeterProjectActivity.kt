/*
 * Shows a screen that loads a country-specific web page in a WebView next to login and decline
 * buttons, and closes itself when the decline button or the image is tapped. onCreate first lets
 * BaseActivity set up window transitions and edge-to-edge drawing. It then inflates the layout by
 * hand, checks every required child, builds the binding from those views and only then sets the
 * root as content. The country code is read from CountryHolder at that moment, so it must be set
 * before this activity is created.
 */
package com.branelin.usagetracking.app

import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.LoginClickListener
import com.branelin.usagetracking.R
import com.branelin.usagetracking.databinding.AccountMeterProjectBinding
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.google.android.material.progressindicator.LinearProgressIndicator

class AccountMeterProjectActivity : BaseActivity() {
    lateinit var binding: AccountMeterProjectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BaseActivity.onCreate has already registered this screen with FeatureFlags.
        // Inflated without a parent; the view is attached to the window only later, by
        // setContentView.
        val view = layoutInflater.inflate(R.layout.account_meter_project, null, false)

        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        val loginButton = ViewBindings.findChildViewById<Button>(view, R.id.login_button)
            ?: missingView(R.id.login_button)
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_view)
            ?: missingView(R.id.image_view)
        val declineButton = ViewBindings.findChildViewById<Button>(view, R.id.decline_button)
            ?: missingView(R.id.decline_button)
        // The title text and the content layout are only checked for presence; the binding keeps
        // no reference to them.
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
            ?: missingView(R.id.title_text)
        val progressIndicator =
            ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progress_indicator)
                ?: missingView(R.id.progress_indicator)
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
            ?: missingView(R.id.web_view)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout)
            ?: missingView(R.id.content_layout)
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        binding = AccountMeterProjectBinding(
            root,
            loginButton,
            imageView,
            declineButton,
            progressIndicator,
            webView
        )
        setContentView(root)
        setTitle(getString(R.string.account_meter_listing_title))

        binding.webView.webViewClient = WebPageClient(this)
        // If CountryHolder.current is null, error throws IllegalStateException, and onCreate fails
        // before any click handler is attached.
        binding.webView.loadUrl(
            "https://meter-service.example/v1/http_template?template_name=account_meter_mission" +
                    "&country=${
                        (CountryHolder.current ?: error("not init")).code
                    }"
        )
        binding.loginButton.setOnClickListener(
            LoginClickListener(this, 2)
        )
        // Declining reports RESULT_CANCELED to the caller before the exit transition runs; tapping
        // the image closes the screen without setting a result.
        binding.declineButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finishAfterTransition()
        }
        binding.imageView.setOnClickListener {
            finishAfterTransition()
        }
    }
}
