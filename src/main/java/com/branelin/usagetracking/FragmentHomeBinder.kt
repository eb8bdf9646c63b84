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

internal object FragmentHomeBinder {

    val BINDER: (View) -> FragmentHomeBinding = { view: View ->

        var viewId = 2131230832
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131230833
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131230834
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131230868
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

        viewId = 2131231097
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

        viewId = 2131231098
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

        viewId = 2131231161
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231162
        ViewBindings.findChildViewById<AppCompatImageView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231163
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

        viewId = 2131231184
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

        viewId = 2131231185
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

        viewId = 2131231186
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

        viewId = 2131231207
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

        viewId = 2131231254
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

        viewId = 2131231255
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

        viewId = 2131231307
        ViewBindings.findChildViewById<LinearLayout>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231344
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231345
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231366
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

        viewId = 2131231367
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231368
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231369
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231370
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231371
        ViewBindings.findChildViewById<AppCompatImageView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231378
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

        viewId = 2131231448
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

        viewId = 2131231449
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

        viewId = 2131231450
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

        viewId = 2131231453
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

        viewId = 2131231494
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

        viewId = 2131231495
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

        viewId = 2131231496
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

        viewId = 2131231594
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

        viewId = 2131231616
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

        viewId = 2131231618
        ViewBindings.findChildViewById<AppCompatTextView>(
            view,
            viewId
        )
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(viewId)
                )
            )

        viewId = 2131231626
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

        viewId = 2131231627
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

        viewId = 2131231628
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

        viewId = 2131231634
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

        viewId = 2131231635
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
