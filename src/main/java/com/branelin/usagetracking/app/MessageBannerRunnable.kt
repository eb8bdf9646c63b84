/*
 * Shows or hides an activity's message banner and creates it on first use. The new root is tagged
 * with an id so later runs find and reuse it. It touches views, so it must run on the UI thread.
 */
package com.branelin.usagetracking.app

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelin.usagetracking.R

internal class MessageBannerRunnable(
    val activity: BaseActivity,
    val visible: Boolean,
    val text: String?,
) : Runnable {
    override fun run() {
        var layout = activity.findViewById<ConstraintLayout>(R.id.message_banner_root)

        if (layout == null) {
            val content = activity.findViewById<View>(android.R.id.content) as ContentFrameLayout
            val parent: ViewGroup
            // A ScrollView holds only one direct child, so if the last content child is one, is not
            // a container, or there are no children (getChildAt then gives null), the banner goes
            // into the content frame itself. Example: a LinearLayout as the last child receives it.
            val lastChild = content.getChildAt(content.childCount - 1)
            if (lastChild is ViewGroup && lastChild !is ScrollView) {
                parent =
                    activity.layoutInflater.inflate(R.layout.message_banner, lastChild) as ViewGroup
            } else {
                parent = activity.layoutInflater.inflate(R.layout.message_banner, content) as ViewGroup
            }
            // inflate with a root attaches the layout and returns that root, so the new banner is
            // the root's last child.
            layout = parent.getChildAt(parent.childCount - 1) as ConstraintLayout
            layout.id = R.id.message_banner_root
        }

        layout.visibility = if (visible) View.VISIBLE else View.INVISIBLE

        val textView = layout.findViewById<AppCompatTextView>(R.id.message_banner_text)
        if (textView != null) {
            // Null or empty text hides the text view even when the banner is shown.
            if (visible && text?.isNotEmpty() == true) {
                textView.visibility = View.VISIBLE
                textView.text = text
            } else {
                textView.visibility = View.INVISIBLE
                textView.text = null
            }
        }
    }
}
