/*
 * View binding of layout confirm_dialog, written by hand in the generated ViewBinding style.
 * Built by MessageDialogs.showPositiveNegativeDialog.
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

class ConfirmDialogBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val textTitle: TextView,
    @JvmField val textMessage: TextView,
    @JvmField val btnPositive: TextView,
    @JvmField val btnNegative: TextView,
    @JvmField val btnClose: ImageView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ConfirmDialogBinding =
            bind(inflater.inflate(R.layout.confirm_dialog, parent, false))

        @JvmStatic
        fun bind(rootView: View): ConfirmDialogBinding {
            val textTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_title) ?: return missing(rootView, R.id.text_title)
            val textMessage = ViewBindings.findChildViewById<TextView>(rootView, R.id.text_message) ?: return missing(rootView, R.id.text_message)
            val btnPositive = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_positive) ?: return missing(rootView, R.id.btn_positive)
            val btnNegative = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_negative) ?: return missing(rootView, R.id.btn_negative)
            val btnClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btn_close) ?: return missing(rootView, R.id.btn_close)
            return ConfirmDialogBinding(rootView as LinearLayout, textTitle, textMessage, btnPositive, btnNegative, btnClose)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
