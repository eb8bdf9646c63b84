/*
 * Builds the content view for a mission dialog: a title, a ViewPager2 of mission pages from
 * MissionPagerAdapter linked to tabs by TabLayoutMediator, an optional status message, and a close
 * button whose behaviour depends on the mission type. It is called with the dialog and its content
 * parent, and returns the root of the inflated binding without attaching it.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.MissionDialogBinding
import com.google.android.material.tabs.TabLayoutMediator

class MissionDialogInflater(
    private val layoutInflater: LayoutInflater,
    private val mission: Mission,
    private val parentFragment: MissionAvailableFragment?,
    private val navSource: String?
) : Function2<AppCompatDialog, ViewGroup, View> {

    override fun invoke(dialog: AppCompatDialog, contentParent: ViewGroup): View {
        val dialogBinding = MissionDialogBinding.inflate(layoutInflater, contentParent, false)

        dialogBinding.missionDialogTitle.text = mission.title

        // Set up pager adapter
        val adapter = MissionPagerAdapter(parentFragment!!, mission)
        dialogBinding.pager.adapter = adapter

        // Handle 'done and full' scenarios
        if (mission.isDone) {
            dialogBinding.messageText.setText(R.string.mission_result_done)
            OneShotPreDrawListener.add(
                dialogBinding.messageText,
                DoneMessagePreDrawAction(dialogBinding.messageText, dialogBinding.messageText)
            )
            dialogBinding.messageText.isVisible = true
            dialogBinding.confirmButton.isEnabled = false
        } else if (mission.isFull) {
            dialogBinding.messageText.setText(R.string.mission_result_full)
            OneShotPreDrawListener.add(
                dialogBinding.messageText,
                FullMessagePreDrawAction(dialogBinding.messageText, dialogBinding.messageText)
            )
            dialogBinding.messageText.isVisible = true
            dialogBinding.confirmButton.isEnabled = false
        }

        // Sync tabs
        val mediator = TabLayoutMediator(
            dialogBinding.missionTabs,
            dialogBinding.pager,
            TabConfigurator(layoutInflater, dialogBinding)
        )
        mediator.attach()
        dialogBinding.missionTabs.addOnTabSelectedListener(MissionTabSelectedListener())

        // Map close button behavior
        val postType = mission.type
        // Types 1 and 2 hide the close button; any other type gets a MissionActionClickListener
        // that receives the dialog.
        if (postType == 1 || postType == 2) {
            dialogBinding.confirmButton.isVisible = false
        } else {
            dialogBinding.confirmButton.setOnClickListener(
                MissionActionClickListener(dialogBinding, parentFragment, navSource, mission, dialog)
            )
        }

        return dialogBinding.root
    }
}
