/*
 * View binding of layout tab_item, written by hand in the generated ViewBinding style.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class TabItemBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val indicator: View,
    @JvmField val title: AppCompatTextView,
    @JvmField val titlePlaceholder: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): TabItemBinding {
            val root = inflater.inflate(R.layout.tab_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TabItemBinding {
            val indicator = ViewBindings.findChildViewById<View>(view, R.id.tab_indicator) ?: throw missing(view, R.id.tab_indicator)
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tab_title) ?: throw missing(view, R.id.tab_title)
            val titlePlaceholder = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tab_title_placeholder) ?: throw missing(view, R.id.tab_title_placeholder)
            return TabItemBinding(view as ConstraintLayout, indicator, title, titlePlaceholder)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
