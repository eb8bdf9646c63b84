/*
 * The three pickers of the edit-profile screen: gender (first field) and region (second field) as
 * lists, birthday (dialog field) as a date picker writing yyyy/MM/dd. The region list is the one
 * RegionUtils loaded; without it the list does not open.
 */
package com.branelin.usagetracking.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.branelin.usagetracking.EditProfileHolder
import com.branelin.usagetracking.databinding.EditProfileBinding
import com.google.android.material.datepicker.MaterialDatePicker

class ProfileFirstFieldClickListener(private val holder: EditProfileHolder, private val binding: EditProfileBinding) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = holder.activity ?: return
        val labels = arrayOf(ProfileRegionState.genderMale, ProfileRegionState.genderFemale, ProfileRegionState.genderOther)
        AlertDialog.Builder(activity).setItems(labels) { _, which -> binding.genderEdit.text = labels[which] }.show()
    }
}

class ProfileSecondFieldClickListener(private val holder: EditProfileHolder, private val binding: EditProfileBinding) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = holder.activity ?: return
        if (!RegionUtils.areRegionsLoaded()) return
        val regions = ProfileRegionState.regionList!!
        AlertDialog.Builder(activity).setItems(regions) { _, which -> binding.regionText.text = regions[which] }.show()
    }
}

class ProfileDialogClickListener(private val fragmentManager: FragmentManager, private val binding: EditProfileBinding) : View.OnClickListener {
    override fun onClick(view: View?) {
        val picker = MaterialDatePicker.Builder.datePicker().build()
        picker.addOnPositiveButtonClickListener(DateOrListConsumer(binding, 0))
        picker.show(fragmentManager, "birthday")
    }
}
