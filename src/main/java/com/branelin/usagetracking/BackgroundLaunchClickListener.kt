/*
 * Submits the OCR step in the background on each tap: a new coroutine on the IO dispatcher calls
 * submitOcr, and any uncaught exception goes to the fragment's coroutineHandler.
 */
package com.branelin.usagetracking

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackgroundLaunchClickListener(private val hostFragment: OcrStep2Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        CoroutineScope(Dispatchers.IO + hostFragment.coroutineHandler).launch {
            OcrStep2Fragment.Companion.submitOcr(hostFragment)
        }
    }
}
