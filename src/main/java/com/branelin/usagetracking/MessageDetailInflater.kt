/*
 * Inflates the message detail layout through the activity's LayoutInflater and builds its binding
 * from five required child views. The lookups are nested, so each runs only after the one before
 * it succeeded. id tracks the current lookup, so a missing view is named in the thrown
 * NullPointerException.
 */
package com.branelin.usagetracking

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.ActivityMessageDetailBinding

class MessageDetailInflater(val activity: MessageDetailActivity) : () -> ActivityMessageDetailBinding {
  override fun invoke(): ActivityMessageDetailBinding {
    var id: Int
    val inflater = activity.getLayoutInflater()
    // With a null parent and attachToRoot false, the returned root is not yet attached to any view
    // hierarchy.
    val view = inflater.inflate(R.layout.activity_message_detail, null, false)
    id = R.id.btn_return
    val ivBanner = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
    if (ivBanner != null) {
      id = R.id.tv_date
      val tvDate = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
      if (tvDate != null) {
        id = R.id.date_text
        val tvHeadline = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (tvHeadline != null) {
          id = R.id.tv_title
          val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
          if (tvTitle != null) {
            id = R.id.tv_detail
            val tvUntil = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (tvUntil != null) {
              // The root view is passed first here, before the four text and image views. A root
              // that is not a ConstraintLayout fails the cast.
              return ActivityMessageDetailBinding(view as ConstraintLayout, ivBanner, tvDate, tvTitle, tvUntil)
            }
          }
        }
      }
    }
    // For example, if the date and headline are found but the title is not, id is still R.id.tv_title
    // and that name is reported.
    val resName = view.getResources().getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resName)
  }
}
