/*
 * Builds a FragmentHomeBinding from an already inflated home fragment view by finding each
 * required child by resource id. Each lookup uses ViewBindings.findChildViewById, and the first id
 * that isn't found stops the build with a NullPointerException naming that id's resource. Some
 * lookups are only checked for presence and never stored, so the layout must still contain those
 * views. The root view itself must be a ConstraintLayout, because it is cast to one when the
 * binding is built.
 */
package com.branelin.usagetracking

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.databinding.FragmentHomeBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import telratix.util.ktx.widget.ShadowLayout

/**
 * Has no state of its own, and BINDER can be reused for any number of views.
 */
internal object FragmentHomeBinder {

    /**
     * viewId is reassigned before each lookup so the error message always names the id that just
     * failed, which makes lookup order decide which missing view gets reported first. Labels,
     * titles, icons and the shortcuts layout are looked up but dropped, yet a missing one still
     * throws. The constructor arguments are positional, so adding or reordering a kept view must
     * match the FragmentHomeBinding constructor's parameter order exactly. A root that is not a
     * ConstraintLayout fails the final cast with a ClassCastException rather than the
     * NullPointerException used for missing children.
     */
    val BINDER: (View) -> FragmentHomeBinding = { view: View ->

        var viewId = R.id.account_meter_label
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.account_meter_subtitle
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.account_meter_title
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.account_meter_tracking_status
        val accountMeterTrackingStatus =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.account_meter_tracking_status_group
        val accountMeterTrackingStatusGroup =
            ViewBindings.findChildViewById<Group>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.account_meter_weekly_point_tracking_group
        val accountMeterWeeklyPointTrackingGroup =
            ViewBindings.findChildViewById<Group>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.account_meter_weekly_point_label
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.account_meter_weekly_point_icon
        ViewBindings.findChildViewById<AppCompatImageView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.account_meter_weekly_point_tracking_root
        val accountMeterWeeklyPointTrackingRoot =
            ViewBindings.findChildViewById<ConstraintLayout>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.activities_root
        val activitiesRoot =
            ViewBindings.findChildViewById<ConstraintLayout>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.earn_header_root
        val earnHeaderRoot =
            ViewBindings.findChildViewById<ConstraintLayout>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.earn_items_root
        val earnItemsRoot =
            ViewBindings.findChildViewById<ConstraintLayout>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.hourly_reward_points_progress
        val hourlyRewardPointsProgress =
            ViewBindings.findChildViewById<LinearProgressIndicator>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.hourly_reward_points_progress_text
        val hourlyRewardPointsProgressText =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.latest_activities
        val latestActivities =
            ViewBindings.findChildViewById<RecyclerView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.home_shortcuts
        ViewBindings.findChildViewById<LinearLayout>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.home_points_label
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.home_points_unit
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.quick_earn_root
        val quickEarnRoot =
            ViewBindings.findChildViewById<ConstraintLayout>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.quick_earn_title
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.quick_earn_subtitle
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.quick_earn_points
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.quick_earn_action
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.quick_earn_icon
        ViewBindings.findChildViewById<AppCompatImageView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.points_text
        val releaseNotes =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.release_notes_banner
        val releaseNotesBanner =
            ViewBindings.findChildViewById<AppCompatImageView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.release_notes_icon
        val releaseNotesIcon =
            ViewBindings.findChildViewById<AppCompatImageView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.release_notes_container
        val releaseNotesContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.release_notes_card
        val releaseNotesText =
            ViewBindings.findChildViewById<ShadowLayout>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.subscription_id
        val subscriptionId =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.subscription_status
        val subscriptionStatus =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.subscription_status_guideline
        val subscriptionStatusGuideline =
            ViewBindings.findChildViewById<Guideline>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.survey_groups_border
        val surveyGroupsBorder =
            ViewBindings.findChildViewById<View>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.info_text
        val surveyGroupsCashPartner =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.survey_groups_title
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = R.id.survey_groups_entries
        val surveyGroupsEntries =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.survey_groups_header
        val surveyGroupsHeader =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.view_checkin_code_description
        val viewCheckinCodeDescription =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.view_checkin_code_title
        val viewCheckinCodeTitle =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        viewId = R.id.view_checkin_code_value
        val viewCheckinCodeValue =
            ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                viewId
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(viewId)
                    )
                )

        FragmentHomeBinding(
            view as ConstraintLayout,
            accountMeterTrackingStatus,
            accountMeterTrackingStatusGroup,
            accountMeterWeeklyPointTrackingGroup,
            accountMeterWeeklyPointTrackingRoot,
            activitiesRoot,
            earnHeaderRoot,
            earnItemsRoot,
            hourlyRewardPointsProgress,
            hourlyRewardPointsProgressText,
            latestActivities,
            quickEarnRoot,
            releaseNotes,
            releaseNotesBanner,
            releaseNotesIcon,
            releaseNotesContainer,
            releaseNotesText,
            subscriptionId,
            subscriptionStatus,
            subscriptionStatusGuideline,
            surveyGroupsBorder,
            surveyGroupsCashPartner,
            surveyGroupsEntries,
            surveyGroupsHeader,
            viewCheckinCodeDescription,
            viewCheckinCodeTitle,
            viewCheckinCodeValue
        )
    }
}
