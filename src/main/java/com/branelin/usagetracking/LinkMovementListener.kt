/*
 * Lets the links in the sign-up terms text react to taps; a tapped link is opened in WebActivity
 * with the link text as its title.
 */
package com.branelin.usagetracking

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkMovementListener(private val fragment: SignUpFragment, private val context: Context) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val offset = widget.getOffsetForPosition(event.x, event.y)
            val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (span != null) {
                val title = buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString()
                WebActivity.start(fragment.requireActivity(), title, span.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
