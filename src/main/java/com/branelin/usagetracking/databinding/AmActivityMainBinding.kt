/*
 * View binding of layout am_activity_main (account-meter demo service list), with its included
 * am_service_list as serviceList.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class AmActivityMainBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val connectButton: Button,
    @JvmField val serviceList: AmServiceListBinding
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    class AmServiceListBinding(private val rootView: FrameLayout, @JvmField val recyclerView: RecyclerView) : ViewBinding {
        override fun getRoot(): FrameLayout = rootView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AmActivityMainBinding =
            bind(inflater.inflate(R.layout.am_activity_main, null, false))

        @JvmStatic
        fun bind(rootView: View): AmActivityMainBinding {
            var id = R.id.connect_button
            val connectButton = ViewBindings.findChildViewById<Button>(rootView, id)
            if (connectButton != null) {
                id = R.id.service_list
                val serviceList = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
                if (serviceList != null) {
                    id = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(serviceList, id)
                    if (recyclerView != null) {
                        return AmActivityMainBinding(rootView as LinearLayout, connectButton,
                            AmServiceListBinding(serviceList, recyclerView))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
