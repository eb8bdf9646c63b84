/*
 * Inflates the layout binding with the activity's own layout inflater; each call returns a new
 * binding.
 */
package com.branelin.usagetracking

import android.view.LayoutInflater
import com.branelin.usagetracking.databinding.ActivityLayoutBinding

class SurveyPanelInflater(private val activity: SurveyPanelandWebActivity) : () -> ActivityLayoutBinding {
    override fun invoke(): ActivityLayoutBinding {
        val layoutInflater: LayoutInflater = activity.layoutInflater
        return ActivityLayoutBinding.inflate(layoutInflater)
    }
}
