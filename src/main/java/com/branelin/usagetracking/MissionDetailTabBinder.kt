/*
 * Builds the binding for the mission detail tab layout from a view that has already been inflated.
 * Each required child ID is looked up in a fixed order, and the first null result stops the
 * search. Only the three text views that the binding keeps are stored; the other IDs are only
 * checked for presence. A missing view ends in a NullPointerException that names the resource of
 * the ID that was not found.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.FragmentMissionDetailTab1Binding

internal object MissionDetailTabBinder : (View) -> FragmentMissionDetailTab1Binding {
    override fun invoke(view: View): FragmentMissionDetailTab1Binding {
        // missingId is set to each ID just before that ID is looked up, so after a failed lookup
        // it holds the ID that was absent. For example, if the fifth lookup returns null, the
        // error names the fifth ID and not any later one.
        var missingId = R.id.header_title_area
        if (ViewBindings.findChildViewById<View>(view, R.id.header_title_area) != null) {
            missingId = R.id.mission_detail_divider1
            if (ViewBindings.findChildViewById<View>(view, R.id.mission_detail_divider1) != null) {
                missingId = R.id.mission_detail_divider2
                if (ViewBindings.findChildViewById<View>(view, R.id.mission_detail_divider2) != null) {
                    missingId = R.id.guideline_start
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_start) != null) {
                        missingId = R.id.mission_detail_line1
                        val tvLine1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mission_detail_line1)
                        if (tvLine1 != null) {
                            missingId = R.id.mission_detail_line1_label
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mission_detail_line1_label) != null) {
                                missingId = R.id.mission_detail_line2
                                val tvLine2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mission_detail_line2)
                                if (tvLine2 != null) {
                                    missingId = R.id.mission_detail_line2_label
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mission_detail_line2_label) != null) {
                                        missingId = R.id.mission_detail_line3
                                        val tvLine3 =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mission_detail_line3)
                                        if (tvLine3 != null) {
                                            missingId = R.id.mission_detail_line3_label
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mission_detail_line3_label)
                                                != null
                                            ) {
                                                // The root is cast to ScrollView, so a root of any
                                                // other type throws ClassCastException rather than
                                                // the missing-view error.
                                                return FragmentMissionDetailTab1Binding((view as ScrollView),
                                                    tvLine1, tvLine2, tvLine3)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric ID into
        // a readable resource name for the exception message.
        val missingResourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingResourceName))
    }
}
