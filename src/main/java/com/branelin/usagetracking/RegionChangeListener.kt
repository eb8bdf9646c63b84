/*
 * When the region sheet closes on a different region, stores the choice in SignUpFragment's shared
 * field and logs the change. It then restarts from the current launch intent, with the sign-up
 * form's entries copied into extras for the restarted screen.
 */
package com.branelin.usagetracking

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.widget.RegionSheetDialog

class RegionChangeListener(
    private val dialog: RegionSheetDialog,
    private val activity: FragmentActivity,
    private val fragment: SignUpFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Comparing codes means that closing on the same region, or on no pick, changes nothing;
        // two null codes also count as equal.
        if (SignUpFragment.selectedRegion?.code == this.dialog.selectedLocale?.code) return
        SignUpFragment.selectedRegion = this.dialog.selectedLocale
        val bundle = Bundle()
        bundle.putString("entry", this.fragment.entry)
        this.fragment.logEvent("country_select", bundle)
        // Only asks the task's activities to finish. The fragment's views are still read below, so
        // binding3 must not be null here.
        ActivityCompat.finishAffinity(this.activity)
        // Reuses the intent that launched this activity, so its existing extras stay and the ones
        // below are added or replaced.
        val activityLaunchIntent = this.activity.getIntent()
        activityLaunchIntent.putExtra(
            "emailAddress.text",
            this.fragment.binding3!!.emailAddress.getText().toString()
        )
        activityLaunchIntent.putExtra(
            "phone.text",
            this.fragment.binding3!!.phone.getText().toString()
        )
        activityLaunchIntent.putExtra(
            "password1.text",
            this.fragment.binding3!!.password1.getText().toString()
        )
        activityLaunchIntent.putExtra(
            "password2.text",
            this.fragment.binding3!!.password2.getText().toString()
        )
        activityLaunchIntent.putExtra(
            "agreeTermsCheck.isChecked",
            this.fragment.binding3!!.agreeTermsCheck.isChecked
        )
        activityLaunchIntent.putExtra(
            "nextButton.isEnabled",
            this.fragment.binding3!!.nextButton.isEnabled
        )
        // The region code may be null if the sheet had no selection.
        activityLaunchIntent.putExtra("userSelectedRegion", SignUpFragment.selectedRegion?.code)
        this.activity.startActivity(activityLaunchIntent)
        this.activity.overridePendingTransition(
            android.R.anim.fade_in, android.R.anim.fade_out
        )
        this.fragment.updateNextButton()
    }
}
