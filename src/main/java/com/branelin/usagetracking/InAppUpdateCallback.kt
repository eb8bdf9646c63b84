/*
 * Listener for in-app update events tied to MainActivity. Errors are posted to the UI thread, and
 * dialogs are built with the MaterialAlertDialogTheme_NoDim style. Plain messages are ignored, and
 * exceptions are only logged.
 */
package com.branelin.usagetracking

import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.update.UpdateListener

class InAppUpdateCallback(private val activity: MainActivity) : UpdateListener {
    override fun onError(message: String) {
        activity.runOnUiThread(androidx.camera.video.internal.audio.UpdateErrorDialogRunnable(activity, message, 1))
    }

    override fun createDialogBuilder(): AlertDialog.Builder {
        return MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogTheme_NoDim)
    }

    override fun onTrace(message: String) {
    }

    override fun onException(e: Exception) {
        // Falls back to toString when the exception has no localized message.
        Log.e("InAppUpdater", e.localizedMessage ?: e.toString())
    }

}
