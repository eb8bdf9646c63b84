/*
 * View binding of layout login_activity, written by hand in the generated ViewBinding style.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.branelin.usagetracking.R
import com.google.android.material.tabs.TabLayout

class LoginActivityBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val b: AppCompatImageView,
    @JvmField val c: ViewPager2,
    @JvmField val d: TabLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LoginActivityBinding {
            val root = inflater.inflate(R.layout.login_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): LoginActivityBinding {
            val b = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.login_back) ?: throw missing(view, R.id.login_back)
            val c = ViewBindings.findChildViewById<ViewPager2>(view, R.id.login_pager) ?: throw missing(view, R.id.login_pager)
            val d = ViewBindings.findChildViewById<TabLayout>(view, R.id.login_tabs) ?: throw missing(view, R.id.login_tabs)
            return LoginActivityBinding(view as ConstraintLayout, b, c, d)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
