/*
 * View binding of layout custom_dialog, written by hand in the generated ViewBinding style.
 * Built by CustomDialog.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class CustomDialogBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val textTitle: TextView,
    @JvmField val btnClose: ImageView,
    @JvmField val dialogBase: FrameLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CustomDialogBinding =
            bind(inflater.inflate(R.layout.custom_dialog, parent, false))

        @JvmStatic
        fun bind(rootView: View): CustomDialogBinding {
            val textTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_title) ?: return missing(rootView, R.id.text_title)
            val btnClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btn_close) ?: return missing(rootView, R.id.btn_close)
            val dialogBase = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.dialog_base) ?: return missing(rootView, R.id.dialog_base)
            return CustomDialogBinding(rootView as LinearLayout, textTitle, btnClose, dialogBase)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
