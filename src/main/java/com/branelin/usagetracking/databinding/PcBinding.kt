/*
 * View binding of layout pc, written by hand in the generated ViewBinding style. Built by PcBindingProvider.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

class PcBinding(
    @JvmField val rootLayout: ScrollView,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val subtitleButton: AppCompatImageView,
    @JvmField val codeButton: View,
    @JvmField val actionButton: AppCompatTextView,
    @JvmField val urlText: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootLayout
}
