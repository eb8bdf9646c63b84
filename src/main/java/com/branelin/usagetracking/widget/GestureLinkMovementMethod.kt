/*
 * A LinkMovementMethod that lets a GestureDetectorCompat decide what counts as a tap on a
 * TextView. When the detector claims an event, the touch point is mapped to a character offset,
 * and the first URLSpan there is passed to the subclass's onLinkClick. Events the detector does
 * not claim fall through to the default link handling.
 */
package com.branelin.usagetracking.widget

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat

abstract class GestureLinkMovementMethod(context: Context) : LinkMovementMethod() {

    private val gestureDetector = GestureDetectorCompat(context, LinkGestureListener()).apply {
        setIsLongpressEnabled(true)
    }

    abstract fun onLinkClick(link: String)

    final override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(event)) {
            // Converts view coordinates to layout coordinates by removing the padding and adding
            // the current scroll offset.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val char = widget.layout.getOffsetForHorizontal(widget.layout.getLineForVertical(y), x.toFloat())
            val urlSpans = buffer.getSpans(char, char, URLSpan::class.java)

            if (urlSpans.isNotEmpty()) {
                onLinkClick(urlSpans[0].url)
            }

            // The tap is consumed even when no link lies under it, so the default method never
            // sees that event.
            return true
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    private class LinkGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            // Suppress the long-press action.
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }
}
