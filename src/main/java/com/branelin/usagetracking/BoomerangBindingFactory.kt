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
        val view = layoutInflater.inflate(2131427357, null, false)
        // Tracks the id of the next required child view so a missing one can be reported.
        var id = 2131230864
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131230864)
        if (imageView != null) {
            id = 2131230874
            val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131230874)
            if (button != null) {
                id = 2131231177
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231177) != null) {
                    id = 2131231428
                    if (ViewBindings.findChildViewById<ScrollView>(view, 2131231428) != null) {
                        id = 2131231541
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231541) != null) {
                            id = 2131231551
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231551) != null) {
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
