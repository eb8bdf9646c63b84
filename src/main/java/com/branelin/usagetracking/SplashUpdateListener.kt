/*
 * Connects the in-app updater to SplashActivity. Exceptions are only logged under InAppUpdater and
 * trace messages are dropped. Dialogs are built on the splash activity, and error messages appear
 * in an error dialog dismissed through ErrorDismissCallback.
 */
package com.branelin.usagetracking

import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.update.UpdateListener
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorDialog

class SplashUpdateListener(
    val activity: SplashActivity
) : UpdateListener {

    override fun onException(t: Exception) {
        val msg = t.localizedMessage ?: t.toString()
        Log.e("InAppUpdater", msg)
    }

    override fun onTrace(message: String) {
        // Empty status updates
    }

    override fun createDialogBuilder(): AlertDialog.Builder {
        return AlertDialog.Builder(activity)
    }

    override fun onError(message: String) {
        MessageDialogs.showErrorDialog(activity, message, ErrorDismissCallback(activity, 0))
    }
}
