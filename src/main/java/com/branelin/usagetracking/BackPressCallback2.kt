/*
 * Holds a back-press handler for SurveyCpxWebActivity and a string helper for collections.
 */
package com.branelin.usagetracking

import androidx.activity.OnBackPressedCallback
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog

internal val SurveyCpxWebActivity.backPressCallback
    get(): (OnBackPressedCallback) -> Unit = {
        // A back press shows a titled warning dialog whose result goes to LoginResultHandler(this,
        // 1); the callback itself does not close the screen.
        MessageDialogs.showTitledDialog(
            this,
            R.string.title_warning,
            R.string.logout_warning,
            R.string.str_cancel,
            true
        ) { LoginResultHandler(this, 1).invoke(it) }
    }

private val AbstractCollection<*>.elementToString
    get(): (Any?) -> CharSequence = {
        // A collection that contains itself prints that element as "(this Collection)", so
        // toString does not recurse forever.
        if (it === this) "(this Collection)" else it.toString()
    }
