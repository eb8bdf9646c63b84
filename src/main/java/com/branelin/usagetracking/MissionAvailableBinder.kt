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
    id = 2131231087
    val empty = ViewBindings.findChildViewById<Group>(view, id)
    if (empty != null) {
      id = 2131231088
      val ivIllustration = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
      if (ivIllustration != null) {
        id = 2131231089
        val tvEmpty = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (tvEmpty != null) {
          id = 2131231201
          val list = ViewBindings.findChildViewById<RecyclerView>(view, id)
          if (list != null) {
            id = 2131231241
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
    // 2131231201 and that name is reported.
    val name = view.getResources().getResourceName(id)
    val msg = "Missing required view with ID: "
    val s = msg + name
    throw NullPointerException(s)
  }
}
