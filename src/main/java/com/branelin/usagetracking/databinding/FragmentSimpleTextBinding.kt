/*
 * View binding of layout fragment_simple_text.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class FragmentSimpleTextBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val webView: WebView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): FragmentSimpleTextBinding {
            val webView = ViewBindings.findChildViewById<WebView>(rootView, R.id.web_view)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.web_view))
            return FragmentSimpleTextBinding(rootView as FrameLayout, webView)
        }
    }
}
