/*
 * Applies an inbox API result to InboxFragment. On failure or an empty result it shows a status
 * message, hides the list and clears the adapter; otherwise it shows the messages. The branches
 * are tested in order, so a failed response wins even when messages is non-empty. onDone runs
 * after every branch.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage

class MessageListUpdater(
    private val response: ApiResponse,
    private val messages: Array<Message>?,
    private val fragment: InboxFragment,
    private val onDone: () -> Unit
) : Function0<Unit> {
    override operator fun invoke() {
        when {
            !response.isSuccessful -> {
                fragment.binding?.let { binding ->
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.setText(R.string.inbox_load_failed)
                }

                fragment.binding?.recyclerView?.visibility = View.INVISIBLE
                // The adapter is cleared even when the binding is null, so messages from an
                // earlier load are dropped.
                fragment.adapter.messages = emptyArray()
                fragment.adapter.notifyDataSetChanged()
                // The error dialog is shown in addition to the status text.
                MessageDialogs.showErrorMessage(fragment.context, response.errorMessage())
            }

            messages.isNullOrEmpty() -> {
                fragment.binding?.let { binding ->
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.setText(R.string.inbox_empty)
                }

                fragment.binding?.recyclerView?.visibility = View.INVISIBLE
                fragment.adapter.messages = emptyArray()
                fragment.adapter.notifyDataSetChanged()
            }

            else -> {
                fragment.binding?.statusText?.visibility = View.INVISIBLE
                fragment.binding?.recyclerView?.visibility = View.VISIBLE
                // messages is known to be non-null here because isNullOrEmpty returned false.
                fragment.adapter.messages = messages
                fragment.adapter.notifyDataSetChanged()
            }
        }

        // Runs for every outcome, including failure.
        onDone()
    }
}
