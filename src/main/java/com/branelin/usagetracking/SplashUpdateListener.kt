package com.branelin.usagetracking

import android.util.Log
import androidx.appcompat.app.AlertDialog
import update.UpdateCallback
import com.branelin.usagetracking.widget.MessageDialogs

class SplashUpdateListener(
    val activity: SplashActivity
) : UpdateCallback {

    override fun onException(t: Exception) {
        val msg = t.localizedMessage ?: t.toString()
        Log.e("InAppUpdater", msg)
    }

    override fun onStatus(message: String) {
        // Empty status updates
    }

    override fun dialogBuilder(): AlertDialog.Builder {
        return AlertDialog.Builder(activity)
    }

    override fun onError(message: String) {
        MessageDialogs.showErrorDialog(activity, message, ErrorDismissCallback(activity, 0))
    }
}
