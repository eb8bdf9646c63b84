/*
 * View binding of layout activity_start3.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class ActivityStart3Binding private constructor(
    private val rootView: ScrollView,
    @JvmField val notReadyGroup: LinearLayout,
    @JvmField val readyGroup: LinearLayout,
    @JvmField val descriptionText: AppCompatTextView,
    @JvmField val actionButton: AppCompatTextView,
    @JvmField val primaryButton: AppCompatTextView,
    @JvmField val secondaryButton: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityStart3Binding {
            val root = inflater.inflate(R.layout.activity_start3, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityStart3Binding {
            var id = R.id.not_ready_group
            val notReadyGroup = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
            if (notReadyGroup != null) {
                id = R.id.ready_group
                val readyGroup = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                if (readyGroup != null) {
                    id = R.id.description_text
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
                                    return ActivityStart3Binding(rootView as ScrollView, notReadyGroup, readyGroup,
                                        descriptionText, actionButton, primaryButton, secondaryButton)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
