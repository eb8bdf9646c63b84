/*
 * Supplies the partner survey screen's layout binding by inflating ActivityLayoutBinding with the
 * activity's own layout inflater.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.databinding.ActivityLayoutBinding

class InflateBindingSupplier(private val activity: SurveyPartnerWebActivity) :
    Function0<ActivityLayoutBinding> {
    override fun invoke(): ActivityLayoutBinding {
        return activity.getLayoutInflater().let { ActivityLayoutBinding.inflate(it) }
    }
}
