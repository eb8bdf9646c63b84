/*
 * Inflates the layout binding for SurveyTolunaWebActivity with that activity's layout inflater on
 * every call.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.ActivityLayoutBinding

class SurveyTolunaBindingProvider(
    val activity: SurveyTolunaWebActivity
) : () -> ActivityLayoutBinding {
    override fun invoke(): ActivityLayoutBinding {
        activity.apply {
            return ActivityLayoutBinding.inflate(layoutInflater)
        }
    }
}
