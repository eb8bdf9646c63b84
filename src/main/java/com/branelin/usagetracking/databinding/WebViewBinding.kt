/*
 * View binding of layout web_view (account-meter demo connect/disconnect screen), with its included
 * am_banner as bannerLayout and am_card_content as cardContent.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator

class WebViewBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val topAppBar: MaterialToolbar,
    @JvmField val progressIndicator: LinearProgressIndicator,
    @JvmField val bannerLayout: BannerBinding,
    @JvmField val cardContent: CardContentBinding,
    @JvmField val messageView: TextView,
    @JvmField val profileText: TextView,
    @JvmField val loadingView: ProgressBar,
    @JvmField val webView: WebView,
    @JvmField val infoButton: Button,
    @JvmField val secondaryButton: Button,
    @JvmField val actionButton: Button,
    @JvmField val continueButton: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    class BannerBinding(private val rootView: FrameLayout, @JvmField val messageText: TextView) : ViewBinding {
        override fun getRoot(): FrameLayout = rootView
    }

    class CardContentBinding(private val rootView: MaterialCardView, @JvmField val actionButton: Button) : ViewBinding {
        override fun getRoot(): MaterialCardView = rootView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebViewBinding = bind(inflater.inflate(R.layout.web_view, null, false))

        @JvmStatic
        fun bind(rootView: View): WebViewBinding {
            fun <T : View> find(parent: View, id: Int): T = ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            val banner = find<FrameLayout>(rootView, R.id.banner_layout)
            val card = find<MaterialCardView>(rootView, R.id.card_content)
            return WebViewBinding(rootView as LinearLayout, find(rootView, R.id.top_app_bar), find(rootView, R.id.progress_indicator),
                BannerBinding(banner, find(banner, R.id.message_text)), CardContentBinding(card, find(card, R.id.card_action_button)),
                find(rootView, R.id.message_view), find(rootView, R.id.profile_text), find(rootView, R.id.loading_view),
                find(rootView, R.id.web_view), find(rootView, R.id.info_button), find(rootView, R.id.secondary_button),
                find(rootView, R.id.action_button), find(rootView, R.id.continue_button))
        }
    }
}
