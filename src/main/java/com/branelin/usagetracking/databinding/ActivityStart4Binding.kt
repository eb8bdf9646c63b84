/*
 * View binding of layout activity_start4.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class ActivityStart4Binding private constructor(
    private val rootView: ScrollView,
    @JvmField val descriptionText: AppCompatTextView,
    @JvmField val actionButton: AppCompatTextView,
    @JvmField val primaryButton: AppCompatTextView,
    @JvmField val secondaryButton: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityStart4Binding {
            val root = inflater.inflate(R.layout.activity_start4, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityStart4Binding {
            var id = R.id.description_text
            val descriptionText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
            if (descriptionText != null) {
                id = R.id.action_button
                val actionButton = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                if (actionButton != null) {
                    id = R.id.btn_primary
                    val primaryButton = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                    if (primaryButton != null) {
                        id = R.id.btn_secondary
                        val secondaryButton = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id)
                        if (secondaryButton != null) {
                            return ActivityStart4Binding(rootView as ScrollView, descriptionText, actionButton,
                                primaryButton, secondaryButton)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
