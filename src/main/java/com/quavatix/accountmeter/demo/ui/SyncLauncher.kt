/*
 * Swaps a service's progress bar for its sync text when invoked; it launches on the activity's
 * scope, but the view changes run on the main dispatcher because views may only be touched there.
 */
package com.quavatix.accountmeter.demo.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncLauncher(
    private val activity: MainActivity,
    private val serviceId: String,
    private val progressBar: ProgressBar,
    private val syncText: TextView
) : () -> Unit {

    override fun invoke() {

        activity.scope.launch {

            withContext(Dispatchers.Main) {

                progressBar.visibility = View.GONE
                syncText.visibility = View.VISIBLE

            }

        }
    }
}
