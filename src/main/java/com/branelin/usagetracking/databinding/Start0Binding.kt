/*
 * View binding of layout start0 (built by Start0LayoutFactory): the sign-up and login texts are
 * the screen's primary and secondary buttons.
 */
package com.branelin.usagetracking.databinding

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

class Start0Binding(
    private val rootView: ScrollView,
    @JvmField val primaryButton: AppCompatTextView,
    @JvmField val secondaryButton: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
