/*
 * Shows MainActivity's in-app update error (posted to the UI thread by InAppUpdateCallback).
 */
package androidx.camera.video.internal.audio

import com.branelin.usagetracking.MainActivity
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage

class UpdateErrorDialogRunnable(private val activity: MainActivity, private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        MessageDialogs.showErrorMessage(activity, message)
    }
}
