/*
 * Shows the service list in a RecyclerView. ListAdapter diffs each submitted list with
 * ServiceDataDiffCallback, onCreateViewHolder inflates item_service_list into a ServiceViewHolder,
 * and onBindViewHolder fills it. Each bind combines the row's ServiceData with
 * AccountMeterSdk.getServiceInfo for the display name and icon file, formats the last sync attempt
 * time, chooses the status icon and link visibility from the status, and attaches new click
 * listeners. Because holders are recycled, every bind sets every view state it touches, so nothing
 * carries over from the previous row.
 */
package com.quavatix.accountmeter.demo.ui

import android.graphics.BitmapFactory
import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.R
import com.branelin.usagetracking.widget.ActionClickListener
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.external.ServiceData
import com.quavatix.accountmeter.sdk.external.ConnectionState
import java.text.SimpleDateFormat
import java.util.Date

/**
 * View Adapter for handling the [ServiceData] objects in a RecyclerView
 */
class ServiceListAdapter(private val observer: MainActivity) :
    ListAdapter<ServiceData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * One shared callback instance serves every adapter, because the callback keeps no state.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ServiceData> = ServiceDataDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_list, parent, false)
        return ServiceViewHolder(view, observer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentService = getItem(position)
        // Display name and icon path come from the SDK on every bind, not from the list item
        // itself.
        val serviceUiData = AccountMeterSdk.createServiceInfo(currentService.serviceId)
        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
        // leaves the logo empty.
        val iconBitmap = BitmapFactory.decodeFile(serviceUiData.iconPath)
        (holder as ServiceViewHolder).logoView.setImageBitmap(iconBitmap)

        holder.titleView.text = serviceUiData.displayName
        holder.linkView.movementMethod = LinkMovementMethod.getInstance()
        // OR-ing keeps the existing paint flags, and repeating it on each bind has no further
        // effect.
        holder.linkView.paintFlags = holder.linkView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        holder.descriptionView.text = currentService.profilesString
        val lastSyncAttemptTime = currentService.lastSyncAttemptTime
        val serviceStatus = currentService.serviceStatus
        val dateTextView = holder.dateView
        // A time of 0 or less hides the date row rather than showing the epoch.
        if (lastSyncAttemptTime > 0) {
            val date = Date(lastSyncAttemptTime)
            // The pattern is applied in the default locale and time zone, giving a value such as
            // 12:05:09 for the time part.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val formattedDate = dateFormat.format(date)
            dateTextView.visibility = View.VISIBLE

            // Only the exact AUTHENTICATED status gets the synced label; every other status gets
            // the not-synced label.
            val dateLabelWithValue = when (serviceStatus) {
                ConnectionState.CONNECTED -> {
                    holder.itemView.context.getString(R.string.usage_updated_label_synced)
                }

                else -> {
                    holder.itemView.context.getString(R.string.usage_updated_label_not_synced)
                }
            }
            // The label resource is used as a format string that takes the formatted date as its
            // single argument.
            dateTextView.text = String.format(dateLabelWithValue, formattedDate)
        } else {
            dateTextView.visibility = View.GONE
        }

        val actionImageResourceId: Int
        val actionImageVisibility: Int
        // An authenticated service shows the forward arrow and a visible link, while any other
        // status shows the clock icon and hides the link.
        if (serviceStatus.isAuthenticated()) {
            actionImageResourceId = R.drawable.ic_arrow_forward
            actionImageVisibility = View.VISIBLE
        } else {
            actionImageResourceId = R.drawable.ic_time
            actionImageVisibility = View.GONE
        }

        holder.iconView.setImageResource(actionImageResourceId)
        holder.linkView.visibility = actionImageVisibility
        // The progress bar is hidden on every bind, so a recycled holder never keeps a spinner
        // from an earlier row.
        holder.progressBar.visibility = View.GONE


        // Both listeners are replaced on each bind so that they capture this position's
        // ServiceData, not the one the holder showed before it was recycled.
        holder.linkView.setOnClickListener(
            ActionClickListener(1, holder, currentService)
        )
        holder.itemView.setOnClickListener(
            ServiceClickListener(
                holder,
                currentService
            )
        )
    }


}
