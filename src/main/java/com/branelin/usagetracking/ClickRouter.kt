/*
 * Routes a click by the routeId given at construction. The id decides both how the held object is
 * cast and what runs, so each id must be paired with an object of the matching type or the cast
 * throws.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View

class ClickRouter(
    private val fragment: Any,
    private val routeId: Int
) : View.OnClickListener {
    override fun onClick(arg: View?) {
        when (routeId) {
            0 -> {
                val kocr = this.fragment as KycOcrStep1Fragment
                // Opens the KYC camera, passing the view model's enabled flag and false.
                kocr.launchKycCamera(kocr.viewModel.isEnabled, false)
            }

            1 -> {
                val currentActivity = (this.fragment as AccountFragment).getActivity()
                // A detached fragment has no activity, and then the click does nothing.
                if (currentActivity != null) {
                    val intent = Intent(currentActivity.applicationContext, DeviceActivity::class.java)
                    currentActivity.startActivity(intent)
                    currentActivity.overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                }
            }

            2 -> {
                (this.fragment as SurveyAlchemerOttWebActivity).getOnBackPressedDispatcher().onBackPressed()
            }

        }
    }
}
