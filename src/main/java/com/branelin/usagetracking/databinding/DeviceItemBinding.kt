/*
 * View binding of layout device_item, written by hand in the generated ViewBinding style. Built by
 * DeviceRecordAdapter, which passes the root last.
 */
package com.branelin.usagetracking.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class DeviceItemBinding(
    @JvmField val actionIcon: AppCompatImageView,
    @JvmField val idText: AppCompatTextView,
    @JvmField val registeredText: AppCompatTextView,
    @JvmField val rootView: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
