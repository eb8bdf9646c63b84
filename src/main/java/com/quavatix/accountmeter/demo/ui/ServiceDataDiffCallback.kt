/*
 * Tells ListAdapter how to match and compare ServiceData entries when a new list is submitted.
 */
package com.quavatix.accountmeter.demo.ui

import androidx.recyclerview.widget.DiffUtil
import com.quavatix.accountmeter.sdk.external.ServiceData

/**
 * Diff callback for [ServiceData] items; contents are compared by service id.
 */
class ServiceDataDiffCallback : DiffUtil.ItemCallback<ServiceData>() {
    /**
     * Items are the same only when they are the same object, so a freshly built ServiceData with
     * an equal serviceId counts as a removal plus an insertion, not a move.
     */
    override fun areItemsTheSame(oldItem: ServiceData, newItem: ServiceData): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: ServiceData, newItem: ServiceData): Boolean {
        return oldItem.serviceId == newItem.serviceId
    }
}
