/*
 * View binding of layout device_fragment, written by hand in the generated ViewBinding style.
 * Built by DeviceBindingFactory.
 */
package com.branelin.usagetracking.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

class DeviceFragmentBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val deviceIdText: AppCompatTextView,
    @JvmField val registerStatusText: AppCompatTextView,
    @JvmField val registerStatusIcon: AppCompatImageView,
    @JvmField val deviceList: RecyclerView,
    @JvmField val screenTitle: AppCompatTextView,
    @JvmField val registerButton: ShapeableImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
