/*
 * Supplies SurveyGmoWebActivity's layout binding, inflating a new one with the activity's layout
 * inflater on every call.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.ActivityLayoutBinding

internal class SurveyBindingProvider(private val activity: SurveyGmoWebActivity) : Function0<ActivityLayoutBinding> {
    override fun invoke(): ActivityLayoutBinding = ActivityLayoutBinding.inflate(activity.layoutInflater)
}
