/*
 * Result of the inbox's message load: MessageListUpdater applies it on the UI thread, then runs
 * the fragment's follow-up.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message

class LoadMessagesCallback(private val fragment: InboxFragment, private val onDone: () -> Unit) :
    (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit {
    override fun invoke(response: ApiResponse, changed: Boolean, hasNewMessage: Boolean, messages: Array<Message>?) {
        fragment.postToUi(MessageListUpdater(response, messages, fragment, onDone))
    }
}

/**
 * Follow-up of the load on resume: nothing more to do.
 */
class RefreshDoneCallback : () -> Unit {
    override fun invoke() {}
}

/**
 * Pull to refresh: loads from the server again and ends the spinner when the list is shown.
 */
class SwipeRefreshListener(
    private val fragment: InboxFragment,
    private val binding: com.branelin.usagetracking.databinding.FragmentInboxBinding
) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.loadMessages(true) { binding.refreshLayout.isRefreshing = false }
    }
}

/**
 * The inbox logs its page view under this name.
 */
fun com.branelin.usagetracking.app.BaseFragment.logAnalyticsEvent(event: String, bundle: android.os.Bundle?) =
    logEvent(event, bundle)
