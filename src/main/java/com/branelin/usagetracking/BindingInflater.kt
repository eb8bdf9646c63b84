/*
 * Returns a new ActivityLayoutBinding, inflated with the survey activity's own layout inflater,
 * each time it is invoked. The binding is not attached to any parent view.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.ActivityLayoutBinding

class BindingInflater(private val activity: SurveySurveyonWebActivity) : () -> ActivityLayoutBinding {

    override fun invoke(): ActivityLayoutBinding {
        val layoutInflater = this.activity.layoutInflater
        return ActivityLayoutBinding.inflate(layoutInflater)
    }
}
