/*
 * Builds the available-missions binding from an inflated view by looking up five child views in a
 * fixed, nested order. All five must exist, yet only the list, the limit text and the root go into
 * the returned binding. id follows each lookup, so the first missing view is named by its resource
 * name in a NullPointerException.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.branelin.usagetracking.databinding.FragmentMissionAvailableBinding

object MissionAvailableBinder : Function1<View, FragmentMissionAvailableBinding> {
  override fun invoke(view: View): FragmentMissionAvailableBinding {
    var id: Int
    id = R.id.empty_group
    val empty = ViewBindings.findChildViewById<Group>(view, id)
    if (empty != null) {
      id = R.id.empty_image
      val ivIllustration = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
      if (ivIllustration != null) {
        id = R.id.empty_text
        val tvEmpty = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (tvEmpty != null) {
          id = R.id.rv_list
          val list = ViewBindings.findChildViewById<RecyclerView>(view, id)
          if (list != null) {
            id = R.id.tv_message
            val tvLimit = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (tvLimit != null) {
              // The root must be a ConstraintLayout or the cast throws ClassCastException.
              return FragmentMissionAvailableBinding(view as ConstraintLayout, list, tvLimit)
            }
          }
        }
      }
    }
    // For example, if the group, image and empty text are found but the list is not, id is
    // R.id.rv_list and that name is reported.
    val name = view.getResources().getResourceName(id)
    val msg = "Missing required view with ID: "
    val s = msg + name
    throw NullPointerException(s)
  }
}
