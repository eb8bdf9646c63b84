/*
 * Builds FragmentOcrStep2Binding by finding each required child of the inflated root and failing
 * at once if one is absent. Lookups run in a fixed order, and the first missing id stops the build
 * through render with an exception that names that resource. The found views, except
 * confirmDateInputs, go to the binding constructor together with the root cast to
 * ConstraintLayout.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.FragmentOcrStep2Binding

/**
 * As an object it holds no state, so one instance can serve every caller that needs a (View) ->
 * FragmentOcrStep2Binding.
 */
object OcrStep2BindingFactory : (View) -> FragmentOcrStep2Binding {
  override fun invoke(view: View): FragmentOcrStep2Binding {
    val id = R.id.confirmDateTitle
    // A null result returns through render, whose Nothing type lets the elvis expression end the
    // function without a value.
    val confirmDateTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
      ?: return render(view, id)
    // Required to be present, but not kept in the binding
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.confirmDateInputs)
        ?: return render(view, R.id.confirmDateInputs)
    val confirmPhoneContainer =
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.confirmPhoneContainer)
            ?: return render(view, R.id.confirmPhoneContainer)
    val confirmPhoneHint =
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.confirmPhoneHint)
            ?: return render(view, R.id.confirmPhoneHint)
    val confirmPhoneTitle =
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.confirmPhoneTitle)
            ?: return render(view, R.id.confirmPhoneTitle)
    // This view is looked up by a raw numeric id rather than a named R field, but render still
    // reports its resource name on failure.
    val confirmPhoneNote =
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.confirm_phone_note)
            ?: return render(view, R.id.confirm_phone_note)
    val dateDay = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.dateDay)
      ?: return render(view, R.id.dateDay)
    val dateMonth =
        ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.dateMonth)
            ?: return render(view, R.id.dateMonth)
    val dateYear = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.dateYear)
      ?: return render(view, R.id.dateYear)
    val phoneNumber =
        ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.phoneNumber)
            ?: return render(view, R.id.phoneNumber)
    val textView155 =
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.textView155)
      ?: return render(view, R.id.textView155)
    // The root must be a ConstraintLayout or the cast throws ClassCastException. The arguments
    // follow the order of the binding constructor's parameters.
    return FragmentOcrStep2Binding(view as ConstraintLayout,
        confirmDateTitle,
        confirmPhoneContainer,
        confirmPhoneHint,
        confirmPhoneTitle,
        confirmPhoneNote,
        dateDay,
        dateMonth,
        dateYear,
        phoneNumber,
        textView155)
  }

  /**
   * Always throws. getResourceName turns the id into a readable name for the message, and it
   * throws Resources.NotFoundException itself for an unknown id, so that exception can surface
   * instead.
   */
  private fun render(view: View, id: Int): Nothing = view.resources.getResourceName(id).let { s ->
      throw NullPointerException("Missing required view with ID: $s")
  }

}
