/*
 * View binding of layout error_dialog, written by hand in the generated ViewBinding style.
 * Built by MessageDialogs.showDialog.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class ErrorDialogBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val textTitle: TextView,
    @JvmField val textMessage: TextView,
    @JvmField val btnAction: TextView,
    @JvmField val btnClose: ImageView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ErrorDialogBinding =
            bind(inflater.inflate(R.layout.error_dialog, parent, false))

        @JvmStatic
        fun bind(rootView: View): ErrorDialogBinding {
            val textTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_title) ?: return missing(rootView, R.id.text_title)
            val textMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_message) ?: return missing(rootView, R.id.text_message)
            val btnAction = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_action) ?: return missing(rootView, R.id.btn_action)
            val btnClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btn_close) ?: return missing(rootView, R.id.btn_close)
            return ErrorDialogBinding(rootView as LinearLayout, textTitle, textMessage, btnAction, btnClose)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
