/*
 * Reacts to a boolean toggle in one of two ways picked by mode. Mode 0 treats target as a
 * HomeFragmentBinding and sets its loading view's visibility. Any other mode treats target as a
 * MainActivity and, only when checked, logs an event and opens Start0Activity.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.branelin.usagetracking.databinding.HomeFragmentBinding

class SwitchHandler(private val target: Any, private val mode: Int) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException when target's type does not match the mode it
                // was built with.
                val hv = target as HomeFragmentBinding
                hv.loadingView.visibility = (if (isChecked) 0 else 8)
            }
            else -> {
                if (isChecked) {
                    val mv = target as MainActivity
                    mv.logEvent("video_research_track_setting_enter", null)
                    val intent = Intent(mv.applicationContext, Start0Activity::class.java)
                    mv.startActivity(intent)
                    mv.overridePendingTransition(17432576, 17432577)
                }
            }
        }
    }
}
