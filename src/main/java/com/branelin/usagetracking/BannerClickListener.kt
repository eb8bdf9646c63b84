/*
 * Click listener whose kind selects the target. Kind 0 forwards the clicked view to
 * BoomerangActivity.onSettingClick. Any other kind sets the WebViewActivity banner to GONE, which
 * removes its layout space. The activity must match the kind, or the cast throws.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quavatix.accountmeter.demo.ui.WebViewActivity

class BannerClickListener(private val activity: AppCompatActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                BoomerangActivity.onSettingClick(activity as BoomerangActivity, v)
            }
            else -> {
                (activity as WebViewActivity).banner.visibility = View.GONE
            }
        }
    }
}
