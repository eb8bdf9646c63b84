/*
 * Inflates the start0 layout without a parent and checks, one at a time, that every view the
 * layout must contain is present before building a Start0Binding. Only the root ScrollView, the
 * sign-up button and the login text are kept in the binding; the other views are looked up only to
 * prove they exist. The variable i always holds the id of the last lookup, so a failure reports
 * exactly which view was missing.
 */
package com.branelin.usagetracking

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.Start0Binding

class Start0LayoutFactory(val activity: Start0Activity) : Function0<Start0Binding> {
    override fun invoke(): Start0Binding {
        val inflater = activity.layoutInflater

        // With a null parent and attachToRoot false the view is left detached, and the caller is
        // responsible for attaching it.
        val root = inflater.inflate(R.layout.start0, null, false)

        var i = R.id.btnSignUp
        val btnSignUp = ViewBindings.findChildViewById<AppCompatTextView>(root, i)
        if (btnSignUp != null) {
            i = R.id.ivCheck1
            if (ViewBindings.findChildViewById<AppCompatImageView>(root, i) != null) {
                i = R.id.ivCheck2
                if (ViewBindings.findChildViewById<AppCompatImageView>(root, i) != null) {
                    i = R.id.ivLogo
                    if (ViewBindings.findChildViewById<AppCompatImageView>(root, i) != null) {
                        i = R.id.tvLogin
                        val tvLogin = ViewBindings.findChildViewById<AppCompatTextView>(root, i)
                        if (tvLogin != null) {
                            i = R.id.tvSubtitle
                            if (ViewBindings.findChildViewById<AppCompatTextView>(root, i) != null) {
                                i = R.id.tvSubtitle2
                                if (ViewBindings.findChildViewById<AppCompatTextView>(root, i) != null) {
                                    i = R.id.tvTitle
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(root, i) != null) {
                                        return Start0Binding(root as ScrollView, btnSignUp, tvLogin)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i still holding that view's id; a missing
        // tvSubtitle2, for example, is reported by its resource name.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(i)
        )
    }
}
