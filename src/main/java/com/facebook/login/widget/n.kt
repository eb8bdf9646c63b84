/*
 * Shows a text tooltip in a PopupWindow next to a login button and takes it down again. b() builds
 * the view l from the context, styles it by f, sizes it to fit the window, shows it, picks which
 * arrow is visible, posts a runnable after g milliseconds and sets a click listener. a()
 * unregisters listener h and dismisses the popup. c() is shared by both, so h is registered at
 * most once. Each method returns at once when a_2.b(this) is true, and hands any Throwable to
 * a_2.a instead of throwing.
 */
package com.facebook.login.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.branelin.usagetracking.DelegatingClickListener
import com.facebook.internal.instrument.crashshield.a_2
import java.lang.ref.WeakReference

class n(@JvmField val a: String, anchor: LoginButton) {
    /**
     * Held weakly so the tooltip does not keep the button alive; b() returns without showing
     * anything once the reference is cleared.
     */
    @JvmField
    val b: WeakReference<LoginButton>
    /**
     * Taken from the anchor at construction. b() casts it to Activity, so any other context makes
     * that cast throw into b()'s final catch.
     */
    @JvmField
    val c: Context
    /**
     * Set by b() to the view it builds, and read again when the visible arrow is chosen.
     */
    @JvmField
    var d: l? = null
    /**
     * Set by b(); a() dismisses it but does not clear the reference.
     */
    @JvmField
    var e: PopupWindow? = null
    /**
     * Compared only against m_2.BLUE and defaults to BLUE, so every other value gets the second
     * set of resources in b().
     */
    @JvmField
    var f: m_2
    /**
     * Delay in milliseconds before the runnable posted in b() runs; 6000 is six seconds, and zero
     * or a negative value skips the post.
     */
    @JvmField
    var g: Long = 6000
    /**
     * Scroll-changed listener built with this instance; b() adds it to the anchor's view tree
     * observer and c() removes it.
     */
    @JvmField
    val h: k

    init {
        b = WeakReference<LoginButton>(anchor)
        c = anchor.getContext()
        f = m_2.BLUE
        h = k(this)
    }

    fun a() {
        if (a_2.b(this)) {
            return
        }
        try {
            // The listener is removed before the dismiss, so the popup gets no further scroll
            // callbacks after it is gone.
            c()
            val popupWindow = e
            if (popupWindow != null) {
                popupWindow.dismiss()
            }
        } catch (th: Throwable) {
            a_2.a(this, th)
        }
    }

    fun b() {
        if (a_2.b(this)) {
            return
        }
        try {
            if (b.get() == null) {
                return
            }
            val tooltip = l(c)
            val tooltipIcon = tooltip.d
            val tooltipTopArrow = tooltip.a
            val tooltipBottomArrow = tooltip.b
            val tooltipBody = tooltip.c
            this.d = tooltip
            (tooltip.findViewById<View>(2131230927) as TextView).setText(a)
            if (f == m_2.BLUE) {
                tooltipBody.setBackgroundResource(2131165407)
                tooltipBottomArrow.setImageResource(2131165408)
                tooltipTopArrow.setImageResource(2131165409)
                tooltipIcon.setImageResource(2131165410)
            } else {
                tooltipBody.setBackgroundResource(2131165403)
                tooltipBottomArrow.setImageResource(2131165404)
                tooltipTopArrow.setImageResource(2131165405)
                tooltipIcon.setImageResource(2131165406)
            }
            val decorView = (c as Activity).getWindow().getDecorView()
            // Int.MIN_VALUE is MeasureSpec.AT_MOST, so the tooltip gets the size it asks for,
            // capped by the window. With a decor view 1080 pixels wide, a tooltip asking for 1200
            // is measured at no more than 1080.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(decorView.getWidth(), Int.MIN_VALUE)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(decorView.getHeight(), Int.MIN_VALUE)
            if (!a_2.b(this)) {
                try {
                    // Removing h first means repeated calls to b() never add the same listener
                    // twice.
                    c()
                    val anchor = b.get()
                    if (anchor != null) {
                        val observer = anchor.getViewTreeObserver()
                        if (observer != null) {
                            observer.addOnScrollChangedListener(h)
                        }
                    }
                } catch (th: Throwable) {
                    a_2.a(this, th)
                }
            }
            // Measuring must come before the PopupWindow is created, because the window's width
            // and height are the measured values.
            tooltip.measure(widthSpec, heightSpec)
            val popupWindow = PopupWindow(tooltip, tooltip.getMeasuredWidth(), tooltip.getMeasuredHeight())
            this.e = popupWindow
            // showAsDropDown may place the popup above the anchor when there is no room below.
            // isAboveAnchor reports where it landed, so the arrow choice has to follow this call.
            popupWindow.showAsDropDown(b.get())
            if (!a_2.b(this)) {
                try {
                    // Only one arrow is visible, depending on which side of the anchor the popup opened.
                    val shownWindow = e
                    if (shownWindow != null && shownWindow.isShowing()) {
                        if (shownWindow.isAboveAnchor()) {
                            val tooltipView = d
                            if (tooltipView != null) {
                                // 4 is View.INVISIBLE and 0 is View.VISIBLE. INVISIBLE keeps the
                                // hidden view's space, so the size measured earlier still matches.
                                tooltipView.a.setVisibility(4)
                                tooltipView.b.setVisibility(0)
                            }
                        } else {
                            val tooltipView = d
                            if (tooltipView != null) {
                                tooltipView.a.setVisibility(0)
                                tooltipView.b.setVisibility(4)
                            }
                        }
                    }
                } catch (th2: Throwable) {
                    a_2.a(this, th2)
                }
            }
            if (g > 0) {
                tooltip.postDelayed(androidx.room.j(this, 1), g)
            }
            popupWindow.setTouchable(true)
            tooltip.setOnClickListener(DelegatingClickListener(this, 1))
        } catch (th3: Throwable) {
            a_2.a(this, th3)
        }
    }

    fun c() {
        if (a_2.b(this)) {
            return
        }
        try {
            val anchor = b.get()
            if (anchor != null) {
                val observer = anchor.getViewTreeObserver()
                if (observer != null) {
                    observer.removeOnScrollChangedListener(h)
                }
            }
        } catch (th: Throwable) {
            a_2.a(this, th)
        }
    }
}
