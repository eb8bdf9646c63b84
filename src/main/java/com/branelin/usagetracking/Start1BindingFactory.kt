/*
 * Inflates the first start-screen layout and binds four of its views plus the root into
 * ActivityStart1Binding, checking each required view in turn through nested null checks. The id
 * variable always holds the last ID looked up. When any check fails, control falls through to the
 * throw, whose message names that missing view.
 */
package com.branelin.usagetracking

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.branelin.usagetracking.databinding.ActivityStart1Binding
import com.google.android.material.tabs.TabLayout

/**
 * 初期化画面1レイアウトのバインディングを初期化するラムダ。
 */
class Start1BindingFactory(
    val activity: Start1Activity
) : () -> ActivityStart1Binding {
    /**
     * 対象レイアウトのビューをバインドする。
     */
    override fun invoke(): ActivityStart1Binding {
        val view = activity.layoutInflater.inflate(R.layout.activity_start1, null, false)
        var id = R.id.btn_primary
        val primaryTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (primaryTextView != null) {
            id = R.id.header_image
            // This image view is required but not kept; only its presence is checked.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.btn_secondary
                val secondaryTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (secondaryTextView != null) {
                    id = R.id.pager
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                    if (viewPager != null) {
                        id = R.id.tab_layout
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                        if (tabLayout != null) {
                            // The root is cast to ConstraintLayout, so another root type throws
                            // ClassCastException here.
                            return ActivityStart1Binding(
                                view as ConstraintLayout,
                                primaryTextView,
                                secondaryTextView,
                                viewPager,
                                tabLayout
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name of the last
        // tried id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
