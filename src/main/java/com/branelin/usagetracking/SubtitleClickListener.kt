/*
 * The PC screen's back arrow: it closes the screen.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.app.ActivityNavigator

class SubtitleClickListener(private val activity: PcActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActivityNavigator.finishActivity(activity)
    }
}
