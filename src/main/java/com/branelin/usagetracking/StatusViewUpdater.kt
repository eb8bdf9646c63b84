/*
 * Updates the home screen header whenever a new tracking state number arrives, keeping the last
 * state in the fragment's cachedState so repeated values are ignored. State 2 (tracking runs) first
 * refreshes two settings entries on the IO dispatcher, then shows the enabled header. States 0, 1
 * and 3 show the requires-action header and may raise a deactivation notice. Any other value hides
 * the header rows.
 */
package com.branelin.usagetracking

import android.content.Context
import android.content.res.ColorStateList
import android.view.View

import androidx.core.content.ContextCompat

import com.branelin.usagetracking.data.repo.SettingsStatusUpdate
import com.branelin.usagetracking.data.repo.SettingsTaskUpdate
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showNoticeDialog
import com.quavatix.usagemonitor.android.UMSDK

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Switches the header view based on the tracking status.
 */
class StatusViewUpdater(
        val viewModel: HomeFragment,
        val context: Context
) : (Int) -> Unit {
    override fun invoke(p1: Int): Unit {
        val state = p1
        // Nothing to do when the state has not changed.
        if (viewModel.cachedState == state) {
            return
        }

        viewModel.cachedState = state

        // Both rows are made visible first so that a header hidden by an earlier unknown state
        // reappears.
        viewModel.binding?.headerView?.visibility = View.VISIBLE
        viewModel.binding?.statusView?.visibility = View.VISIBLE

        if (state != 0 && state != 1) {
            if (state == 2) {
                val settings = viewModel.repository
                val taskCallback = SettingsTaskCallback(0)
                // runBlocking makes the caller wait until each settings update finishes, so both
                // are done before the header changes.
                runBlocking(
                    Dispatchers.IO,
                    SettingsTaskUpdate(settings, taskCallback, null)
                )

                val settings1 = viewModel.repository
                val statusCallback = SettingsStatusCallback(0)
                runBlocking(
                    Dispatchers.IO,
                    SettingsStatusUpdate(settings1, statusCallback, null)
                )

                viewModel.binding?.let { binding ->
                    binding.statusIcon.setImageResource(R.drawable.icon_logo_enabled)
                    binding.statusText.setText(R.string.user_status_ok_text)
                    binding.statusText.setTextColor(viewModel.resources.getColor(R.color.purple500, null))
                    binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.check_enable_tracking, 0
                    )
                    // The check icon is tinted with the same purple as the text, resolved through the
                    // given context.
                    binding.statusText.setCompoundDrawableTintList(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            context, R.color.purple500
                                    )
                            )
                    )
                    binding.statusView.setBackgroundResource(R.drawable.header_state_enabled)
                    binding.statusView.setOnClickListener(StateEnabledClickListener(viewModel, 0))
                }
                return
            }
            // Reached only for values outside 0 to 3. For example, 5 leaves both rows gone and
            // cachedState at 5, so a second 5 changes nothing.
            if (state != 3) {
                // Unknown states hide the header rows.
                viewModel.binding?.headerView?.visibility = View.GONE
                viewModel.binding?.statusView?.visibility = View.GONE
                return
            }
        }

        // States 0, 1 and 3 share the same header.
        viewModel.binding?.let { binding ->
            binding.statusIcon.setImageResource(R.drawable.icon_logo)
            binding.statusText.setText(R.string.user_status_requires_action_text)
            binding.statusText.setTextColor(viewModel.resources.getColor(R.color.text_light, null))
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.statusView.setBackgroundResource(R.drawable.header_state_disabled)
            binding.statusView.setOnClickListener(StateDisabledClickListener())

            // The deactivation check runs only on the requires-action path (a deactivated device
            // gives state 0), and again each time the state changes back into it.
            if (UMSDK.isDeviceDeactivated()) {
                MessageDialogs.showNoticeDialog(viewModel.activity, R.string.Alert,
                    DeviceDeactivatedNoticeAction()
                )
            }
        }
    }
}
