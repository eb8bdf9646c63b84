/*
 * View binding of layout service_details (account-meter demo service details).
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class ServiceDetailsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: View,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
    @JvmField val statusText: TextView,
    @JvmField val profileLayout: LinearLayout,
    @JvmField val profileNamesText: TextView,
    @JvmField val authenticateButton: Button,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button,
    @JvmField val tertiaryButton: Button
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ServiceDetailsBinding =
            bind(inflater.inflate(R.layout.service_details, null, false))

        @JvmStatic
        fun bind(rootView: View): ServiceDetailsBinding {
            val ids = intArrayOf(R.id.background_image, R.id.icon, R.id.title, R.id.status_text, R.id.profile_layout,
                R.id.profile_names_text, R.id.authenticate_button, R.id.primary_button, R.id.secondary_button, R.id.tertiary_button)
            val views = ids.map {
                ViewBindings.findChildViewById<View>(rootView, it)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(it))
            }
            return ServiceDetailsBinding(rootView as FrameLayout, views[0], views[1] as ImageView, views[2] as TextView,
                views[3] as TextView, views[4] as LinearLayout, views[5] as TextView, views[6] as Button,
                views[7] as Button, views[8] as Button, views[9] as Button)
        }
    }
}
