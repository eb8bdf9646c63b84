/*
 * Builds a Start5ActivityBinding by inflating one layout with the activity's inflater and
 * resolving its child views by ID. Five views are looked up in a fixed order, and each lookup runs
 * only after the previous one found its view. The first ID that is not found ends the build with a
 * NullPointerException naming that resource, so the error shows exactly which view the layout
 * lacks.
 */
package com.branelin.usagetracking

import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.Start5ActivityBinding

class ActivityBindingInflater(private val activity: Start5Activity) : () -> Start5ActivityBinding {
    override fun invoke(): Start5ActivityBinding {
        val layoutInflater = activity.layoutInflater
        // A null parent with attachToRoot false makes inflate return the layout's own root view,
        // detached from any parent.
        val viewGroup: ViewGroup? = null
        val inflatedView = layoutInflater.inflate(R.layout.start5_activity, viewGroup, false)
        val button = ViewBindings.findChildViewById<AppCompatImageView>(inflatedView, R.id.start5_image)
        
        if (button != null) {
            val title = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, R.id.btn_secondary)
            if (title != null) {
                val textContainer = ViewBindings.findChildViewById<ConstraintLayout>(inflatedView, R.id.text_container)
                if (textContainer != null) {
                    val textView = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, R.id.start5_title)
                    if (textView != null) {
                        val textView2 = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, R.id.start5_agree_text)
                        if (textView2 != null) {
                            // The root is cast to ScrollView, so a layout whose root has another
                            // type fails here with ClassCastException.
                            return Start5ActivityBinding(
                                inflatedView as ScrollView,
                                title,
                                textView2
                            )
                        }
                        // getResourceName turns the numeric ID into its readable resource name for
                        // the message.
                        val missingId = inflatedView.resources.getResourceName(R.id.start5_agree_text)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                    val missingId2 = inflatedView.resources.getResourceName(R.id.start5_title)
                    throw NullPointerException("Missing required view with ID: $missingId2")
                }
                val missingId3 = inflatedView.resources.getResourceName(R.id.text_container)
                throw NullPointerException("Missing required view with ID: $missingId3")
            }
            val missingId4 = inflatedView.resources.getResourceName(R.id.btn_secondary)
            throw NullPointerException("Missing required view with ID: $missingId4")
        }
        // Reached only when the first lookup fails; the throws unwind from the last required view
        // back to the first.
        val missingId5 = inflatedView.resources.getResourceName(R.id.start5_image)
        throw NullPointerException("Missing required view with ID: $missingId5")
    }
}
