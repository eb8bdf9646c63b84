/*
 * Runs once before the mission dialog's done/full notice is first drawn: selects the text so a
 * single-line notice too long for the dialog scrolls (marquee) instead of being cut.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.TextView

class DoneMessagePreDrawAction(private val view: View, private val text: TextView) : Runnable {
    override fun run() {
        text.isSelected = true
    }
}

typealias FullMessagePreDrawAction = DoneMessagePreDrawAction
