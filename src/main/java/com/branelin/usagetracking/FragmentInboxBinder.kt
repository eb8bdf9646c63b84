/*
 * Builds the inbox binding from an already inflated view by looking up four child views in a
 * fixed, nested order. Each lookup runs only after the previous one found its view. The id
 * variable always holds the last id tried, so a missing view is reported by its resource name
 * instead of producing a partial binding.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.FragmentInboxBinding

object FragmentInboxBinder : Function1<View, FragmentInboxBinding> {
  override fun invoke(view: View): FragmentInboxBinding {
    var id: Int
    id = R.id.rv_list
    val rv = ViewBindings.findChildViewById<RecyclerView>(view, id)
    if (rv != null) {
      id = R.id.status_text
      val vEmpty = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
      if (vEmpty != null) {
        id = R.id.tv_title
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (tvTitle != null) {
          id = R.id.swipe_refresh
          val refresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
          if (refresh != null) {
            // All four views must exist, but the title view is not passed on. The root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            return FragmentInboxBinding(view as ConstraintLayout, rv, vEmpty, refresh)
          }
        }
      }
    }
    // Reached only after a null lookup, so id names the first view that was missing.
    val name = view.getResources().getResourceName(id)
    val msg = "Missing required view with ID: "
    val s = msg + name
    throw NullPointerException(s)
  }
}
