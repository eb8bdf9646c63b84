/*
 * A click listener whose behaviour depends on type. For TYPE_DIALOG_CONFIRMATION, target is a
 * (Boolean) -> Unit callback that receives true, and extra is an AppCompatDialog to dismiss. For
 * any other type, target is a ServiceViewHolder and extra is the ServiceData to sync. The sync
 * path hides the link, shows progress, and starts a manual ServiceProcessor sync reporting to a
 * SyncLauncher, or calls that launcher directly when the device is deactivated.
 */
package com.branelin.usagetracking.widget

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.quavatix.accountmeter.demo.ui.ServiceViewHolder
import com.quavatix.accountmeter.demo.ui.SyncLauncher
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.external.CallbackWrapper
import com.quavatix.accountmeter.sdk.external.ServiceData
import com.quavatix.accountmeter.sdk.internal.data.SyncReason
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ProcessorMode
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessor
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState

class ActionClickListener(
    private val type: Int,
    private val target: Any?,
    private val extra: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            TYPE_DIALOG_CONFIRMATION -> {
                // If target or extra does not match the type, the click fails with
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val callback = target as ((Boolean) -> Unit)
                callback.invoke(true)
                (extra as AppCompatDialog).dismiss()
            }
            else -> {
                val holder = target as ServiceViewHolder
                @Suppress("Deprecation")
                holder.apply {
                    linkView.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    val serviceData = extra as ServiceData
                    val serviceId = serviceData.serviceId
                    val serviceInfo = AccountMeterSdk.createServiceInfo(serviceId)
                    val displayName = serviceInfo.displayName
                    val syncCallback = SyncLauncher(observer, serviceId, progressBar, linkView)
                    val mode = ProcessorMode.Automatic

                    if (!AccountMeterSdk.isDeviceDeactivated()) {
                        AccountMeterState.database?.also { database ->
                            val eventProcessor = ServiceProcessor(
                                serviceId,
                                AccountMeterState.scope,
                                database
                            )

                            // Wrapping the SyncLauncher as the connection before startSync routes
                            // the sync's results to it.
                            eventProcessor.connection = CallbackWrapper(syncCallback)
                            eventProcessor.startSync(SyncReason.Manual, false)
                        }
                    } else {
                        // A deactivated device gets no sync; the launcher is invoked at once
                        // instead.
                        syncCallback.invoke()
                    }
                    // The toast is shown on every sync path, whether or not a sync was started.
                    Toast.makeText(observer, "Sync requested for $displayName", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        const val TYPE_DIALOG_CONFIRMATION = 0
    }
}
