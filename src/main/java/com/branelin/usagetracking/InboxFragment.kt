/*
 * Shows the inbox message list in a RecyclerView backed by the shared MissionManager.
 * onViewCreated creates that singleton if needed, builds the adapter with an empty array, wires
 * swipe-to-refresh and creates the message listener. onResume registers the listener in the
 * manager's pendingMissions and loads messages, and onPause removes it, so the listener is
 * registered only while the page is resumed. The lateinit fields are set in onViewCreated, which
 * must run before onResume or onPause touch them.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.databinding.FragmentInboxBinding
import com.branelin.usagetracking.util.WindowInsetsPaddingListener as InsetsListener

class InboxFragment : BaseFragment(R.layout.fragment_inbox) {
    internal val binding: FragmentInboxBinding? by viewBinding(FragmentInboxBinder)

    private lateinit var globalDataProvider: MissionManager
    internal lateinit var adapter: MessageAdapter
    private lateinit var messageListener: MessageListener

    internal fun loadMessages(z: Boolean, function: () -> Unit) {
        globalDataProvider.loadMessages(requireContext(), z, LoadMessagesCallback(this, function))
    }

    /**
     * Shows the shared manager's cached messages again, e.g. after a read marker changed.
     */
    fun reloadMessages() {
        loadMessages(false) {}
    }

    override fun onPause() {
        super.onPause()
        val c = globalDataProvider
        val u = messageListener
        c.pendingMissions.remove(u)
    }

    override fun onResume() {
        super.onResume()
        val c = globalDataProvider
        val e = messageListener
        val e1 = c.pendingMissions
        // The indexOf check stops the listener being added twice if onResume repeats without a
        // matching onPause.
        if (e1.indexOf(e) < 0) {
            e1.add(e)
        }
        loadMessages(false, RefreshDoneCallback())
        logAnalyticsEvent("Inbox_pageview", null)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Insets are only listened to on API 26 and above, and only when the host activity is a
        // BaseActivity.
        if (Build.VERSION.SDK_INT >= 26) {
            val binding = binding
            val a = binding!!.root
            if (activity is BaseActivity) {
                val activity1 = activity
                (activity1 as BaseActivity).registerOnWindowInsetsChangedListener(InsetsListener(a))
            }
        }
        val context = requireContext()
        if (MissionManager.instance == null) {
            MissionManager.instance = MissionManager(context)
        }
        globalDataProvider = MissionManager.instance!!
        adapter = MessageAdapter(this, arrayOf<Message>(), MessageItemListener(this))
        val binding = binding
        if (binding != null) {
            val manager = LinearLayoutManager(context)
            binding.recyclerView.layoutManager = manager
            this.binding?.recyclerView?.adapter = adapter
            val h = SwipeRefreshListener(this, binding)
            binding.refreshLayout.setOnRefreshListener(h)
        }
        messageListener = MessageListener(this)
    }
}
