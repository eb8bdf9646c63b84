/*
 * Creates the Start2 activity's view binding on demand: inflates its layout with the activity's
 * inflater, verifies four required children, and wraps the ConstraintLayout root with the two text
 * views the binding keeps.
 */
package com.branelin.usagetracking

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.ActivityStart2Binding

class Start2BindingFactory(val activity: Start2Activity) : () -> ActivityStart2Binding {
    override fun invoke(): ActivityStart2Binding {
        val inflater = activity.layoutInflater
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // until the view is attached.
        val inflated = inflater.inflate(R.layout.activity_start2, null, false)

        // Reports the first required view that the layout lacks.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + inflated.resources.getResourceName(id)
        )

        val privacy = ViewBindings.findChildViewById<AppCompatTextView>(inflated, R.id.btn_primary)
            ?: missingView(R.id.btn_primary)
        // Checked only for presence; a missing one throws with its resource name.
        ViewBindings.findChildViewById<AppCompatTextView>(inflated, R.id.tv_date) ?: missingView(R.id.tv_date)
        ViewBindings.findChildViewById<ScrollView>(inflated, R.id.start2_scroll) ?: missingView(R.id.start2_scroll)
        val content2 = ViewBindings.findChildViewById<AppCompatTextView>(inflated, R.id.btn_secondary)
            ?: missingView(R.id.btn_secondary)
        val rootView = inflated as ConstraintLayout
        val binding = ActivityStart2Binding(rootView, privacy, content2)
        return binding
    }
}
