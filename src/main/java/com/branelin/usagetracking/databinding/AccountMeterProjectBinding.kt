/*
 * View binding of layout account_meter_project (built in AccountMeterProjectActivity.onCreate).
 */
package com.branelin.usagetracking.databinding

import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

class AccountMeterProjectBinding(
    private val rootView: ConstraintLayout,
    @JvmField val loginButton: Button,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val declineButton: Button,
    @JvmField val progressIndicator: LinearProgressIndicator,
    @JvmField val webView: WebView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
