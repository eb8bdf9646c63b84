/*
 * Gives SurveyAlchemerWebActivity a factory that inflates its ActivityLayoutBinding from the
 * activity's own layoutInflater.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.ActivityLayoutBinding

private val SurveyAlchemerWebActivity.bindingInflater
    get(): () -> ActivityLayoutBinding = {
        ActivityLayoutBinding.inflate(layoutInflater)
    }
