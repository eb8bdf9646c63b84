/*
 * View binding of layout invitation, written by hand in the generated ViewBinding style.
 * Built by InvitationBindingFactory.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

class InvitationBinding(
    @JvmField val rootView: ScrollView,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val shareButton: View,
    @JvmField val codeText: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
