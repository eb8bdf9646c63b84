/*
 * View binding of layout start5_activity (built by ActivityBindingInflater).
 */
package com.branelin.usagetracking.databinding

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

class Start5ActivityBinding(
    private val rootView: ScrollView,
    @JvmField val startup5button: AppCompatTextView,
    @JvmField val agreeTextView: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
