/*
 * Inflates the boomerang layout and checks, in a fixed order, that each required child view exists
 * before building a BoomerangBinding from the root, the image view and the button. The nested
 * checks stop at the first missing child. That child's id stays in id, is turned into a resource
 * name and is reported through a NullPointerException. The text views and the scroll view are
 * checked but not stored in the binding.
 */
package com.branelin.usagetracking

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.BoomerangBinding

class BoomerangBindingFactory(private val activity: BoomerangActivity) : () -> BoomerangBinding {
    override fun invoke(): BoomerangBinding {
        val layoutInflater = activity.layoutInflater
        // The view is inflated without a parent, so the root is not attached to anything yet.
        val view = layoutInflater.inflate(R.layout.boomerang, null, false)
        // Tracks the id of the next required child view so a missing one can be reported.
        var id = R.id.btn_back
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_back)
        if (imageView != null) {
            id = R.id.btn_settings
            val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_settings)
            if (button != null) {
                id = R.id.boomerang_title
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.boomerang_title) != null) {
                    id = R.id.boomerang_scroll
                    if (ViewBindings.findChildViewById<ScrollView>(view, R.id.boomerang_scroll) != null) {
                        id = R.id.boomerang_description
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.boomerang_description) != null) {
                            id = R.id.boomerang_note
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.boomerang_note) != null) {
                                // The root is cast to ConstraintLayout; any other root type throws
                                // ClassCastException.
                                return BoomerangBinding(view as ConstraintLayout, imageView, button)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
