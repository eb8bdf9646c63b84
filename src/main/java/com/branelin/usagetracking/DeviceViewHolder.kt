/*
 * Holds one device row's view binding for a RecyclerView, together with the owning DeviceActivity.
 */
package com.branelin.usagetracking

import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.databinding.DeviceItemBinding

class DeviceViewHolder(val activity: DeviceActivity, itemViewBinding: DeviceItemBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {

    val binding = itemViewBinding
}
