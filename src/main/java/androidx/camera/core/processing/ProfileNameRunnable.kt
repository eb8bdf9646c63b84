/*
 * Runs the action chosen by kind, with target and argument cast to match: kind 1 shows a profile
 * name on WebViewActivity.
 */
package androidx.camera.core.processing

import android.view.View
import com.branelin.usagetracking.R
import com.quavatix.accountmeter.demo.ui.WebViewActivity

class ProfileNameRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as WebViewActivity
                val profileName = argument as String
                // The loading view is hidden, the profile text shown and the name stored on the
                // activity before the displayed string is chosen.
                activity.binding.loadingView.visibility = View.INVISIBLE
                activity.binding.profileText.visibility = View.VISIBLE
                activity.binding.continueButton.visibility = View.VISIBLE
                activity.profileName = profileName
                // Empty profile name shows a fixed text, otherwise a formatted one
                if (profileName.length == 0) {
                    activity.binding.profileText.text = activity.getString(R.string.connected_profile_unnamed)
                } else {
                    // The second resource string is a format pattern whose only argument is the
                    // profile name.
                    activity.binding.profileText.text =
                        String.format(activity.getString(R.string.connected_profile_format), profileName)
                }
            }
        }
    }
}
