/*
 * Builds the content view of a points dialog. It inflates a layout, checks that every required
 * child exists, wraps the kept ones in an ExpiringPointBinding and links the pager to the tab
 * layout. A coroutine on the main dispatcher builds an ExpiringPointsLoader with the fragment,
 * account, binding and dialog, while the title and pager adapter are set right away. The root is
 * returned for the caller to attach.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.databinding.ExpiringPointBinding
import com.branelin.usagetracking.format.DateFormatProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * account is shared by the loader and the pager adapter, and titleResId is passed to
 * DateFormatProvider.formatTitle.
 */
class DialogViewCreator(
  val fragment: Fragment,
  val titleResId: Int,
  val account: UserAccount,
) : (AppCompatDialog, ViewGroup) -> ConstraintLayout {
  override fun invoke(
    dialog: AppCompatDialog,
    contentParent: ViewGroup,
  ): ConstraintLayout {
    // attachToRoot is false, so contentParent only supplies layout params and the caller attaches
    // the returned root.
    val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.expiring_point, contentParent, false)
    // Views that must be present but are not kept in the binding
    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expiring_header_label) ?: missingView(view, R.id.expiring_header_label)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.expiring_header) ?: missingView(view, R.id.expiring_header)
    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expiring_header_value) ?: missingView(view, R.id.expiring_header_value)
    val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expiring_label)
      ?: missingView(view, R.id.expiring_label)
    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expiring_title) ?: missingView(view, R.id.expiring_title)
    val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.expiring_content)
      ?: missingView(view, R.id.expiring_content)
    val valueText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expiring_value)
      ?: missingView(view, R.id.expiring_value)
    val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
      ?: missingView(view, R.id.pager)
    val pointsText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.points_text)
      ?: missingView(view, R.id.points_text)
    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
      ?: missingView(view, R.id.tab_layout)
    val root = view as ConstraintLayout
    // Only seven views go into the binding. The others are checked above so that a layout lacking
    // them fails here.
    val binding = ExpiringPointBinding(root, labelText, contentLayout, valueText, pager, pointsText, tabLayout)
    // Dispatchers.Main dispatches instead of running at once, so the launched block runs on the UI
    // thread after this method returns, not inside it.
    val scope = CoroutineScope(Dispatchers.Main)
    scope.launch {
      loadExpiringPoints(fragment, account, binding, dialog)
    }
    pointsText.setText(DateFormatProvider.formatTitle(titleResId))
    // The adapter is set before the mediator is built from this pager below.
    pager.setAdapter(ExpiringPagerAdapter(fragment, account))
    TabLayoutMediator(tabLayout,
        pager,
        TabTitleConfigurator()).attach()
    return root
  }

  /**
   * Always throws, naming the resource of the missing id, just like render in the step-two binding
   * factory.
   */
  private fun missingView(view: View, id: Int): Nothing = view.resources.getResourceName(id).let { s ->
      throw NullPointerException("Missing required view with ID: $s")
  }
}
