/*
 * Lists survey missions from its arguments, or shows a text message when none apply. onViewCreated
 * reads the flags, mission array, message and sdkStatus from the arguments and passes them to
 * showMissions, which can be called again later to refresh. showEmptyState switches between the
 * list and the text. The binding is nullable, so calls made while there is no view change nothing.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.FragmentMissionAvailableBinding
import com.branelin.usagetracking.widget.MissionAdapter
import com.branelin.usagetracking.widget.MissionItemDecoration

/**
 * Fragment for available mission
 */
class MissionAvailableFragment : BaseFragment(R.layout.fragment_mission_available) {
    private val binding: FragmentMissionAvailableBinding? by viewBinding(MissionAvailableBinder)

    /**
     * A fresh copy of the array passed to the last showMissions call.
     */
    private var missions: ArrayList<Mission>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key gives false for each flag.
        val showOtt = arguments?.getBoolean("showOttSurveyMission") ?: false
        val showAm = arguments?.getBoolean("showAmSurveyMission") ?: false
        val isOttSurveyMissionEnabled = arguments?.getBoolean("isOttSurveyMissionEnabled") ?: false

        // Each entry is cast to Mission, so any other parcelable in the array throws
        // ClassCastException; without arguments the result is null.
        val missions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (arguments != null) {
                requireArguments().getParcelableArray("surveyMissions", Mission::class.java)
                    ?.map { it as Mission }?.toTypedArray()
            } else {
                null
            }
        } else {
            arguments?.getParcelableArray("surveyMissions")?.map { it as Mission }?.toTypedArray()
        }
        val message = arguments?.getString("message")
            ?: resources.getString(R.string.mission_available_default_message)
        // -1 appears only when there is no bundle; a bundle without the key gives 0.
        val sdkStatus = arguments?.getInt("sdkStatus") ?: -1

        showMissions(
            showOtt, showAm, isOttSurveyMissionEnabled,
            missions, message, sdkStatus
        )
    }

    /**
     * Refresh missions and show empty states if necessary.
     */
    fun showMissions(
        showOtt: Boolean, showAm: Boolean, isOttSurveyMissionEnabled: Boolean,
        missions: Array<Mission>?, message: String?, sdkStatus: Int
    ) {
        this.missions = ArrayList<Mission>()
        if (missions != null) {
            this.missions?.addAll(missions.toList())
        } else {
            /* no-op */
        }

        // Empty text appears only when both flags are false and the list is empty. For example,
        // showOtt true with zero missions still builds the adapter.
        if (!showOtt && !showAm
            && (this.missions == null || this.missions!!.isEmpty())
        ) {
            // show empty states.
            showEmptyState(message ?: resources.getString(R.string.status_no_available_missions))
            return
        }

        binding?.let {
            // Zero decorations marks the first setup, so refreshes do not add the decoration or
            // layout manager again.
            if (it.rvMissions.itemDecorationCount == 0) {
                it.rvMissions.layoutManager = LinearLayoutManager(it.rvMissions.context)
                it.rvMissions.addItemDecoration(MissionItemDecoration(it.rvMissions.context))
            }
            it.rvMissions.adapter = MissionAdapter(
                this, this.missions?.toTypedArray(),
                showOtt, showAm, isOttSurveyMissionEnabled
            )

            // Null hides the empty text and shows the list.
            showEmptyState(null)
        }
    }

    fun showEmptyState(emptyText: String?) {
        binding?.let {
            val recyclerView = it.rvMissions
            val textView = it.tvEmptyState
            val statusText = emptyText
            // Any non-null text, even an empty one, counts as the empty state.
            val showEmpty = statusText != null
            recyclerView.visibility = if (showEmpty) View.INVISIBLE else View.VISIBLE
            textView.visibility = if (showEmpty) View.VISIBLE else View.INVISIBLE
            textView.text = statusText ?: ""
        }
    }
}
