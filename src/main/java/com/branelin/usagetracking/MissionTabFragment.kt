/*
 * The missions tab: hosts MissionAvailableFragment and, on each resume, loads the settings, then
 * the account and the mission list (MissionAvailabilityHandler, MissionUserInfoCallback,
 * MissionManager.loadMissions), whose result MissionListUpdater shows.
 */
package com.branelin.usagetracking

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.databinding.FragmentMissionTabBinding
import com.branelin.usagetracking.util.UserMissionApi

class MissionTabFragment : BaseFragment(R.layout.fragment_mission_tab) {
    private val binding: FragmentMissionTabBinding? by viewBinding(FragmentMissionTabBinding::bind)

    var videoMissionOpen = false
    var configLoaded = false
    private var configReady = false

    fun setConfigReady(ready: Boolean) {
        configReady = ready
    }

    fun showLoading(show: Boolean) {
        binding?.loadingView?.isVisible = show
    }

    fun applyUpdate(update: () -> Unit) {
        postToUi(update)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentByTag("MissionAvailableFragment") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.mission_container, MissionAvailableFragment(), "MissionAvailableFragment")
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        showLoading(true)
        val handler = MissionAvailabilityHandler(this, false)
        UserMissionApi.getSettings { response, settings -> handler(response as ApiResponse, settings as Bundle?) }
    }
}
